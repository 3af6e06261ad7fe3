/*
 * ViewFactory whose createView delegates by kind: 0 calls DivViewCreator.r and any other kind
 * calls DivTabsBinder.d, each with source cast to the matching type.
 */
package ui;

import android.view.View;

import com.yandex.div.core.view2.DivViewCreator;
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder;
import com.yandex.div.internal.viewpool.ViewFactory;

public final class TabsViewFactory implements ViewFactory {
    public final int kind;
    public final Object source;

    public TabsViewFactory(Object o, int i) {
        kind = i;
        source = o;
    }

    @Override
    public final View createView() {
        switch (kind) {
            case 0:
                return DivViewCreator.r((DivViewCreator) source);
            default:
                return DivTabsBinder.d((DivTabsBinder) source);
        }
    }
}
