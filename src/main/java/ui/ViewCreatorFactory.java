/*
 * ViewFactory bound to one DivViewCreator; createView returns DivViewCreator.j for kind 0 and
 * DivViewCreator.a for any other kind.
 */
package ui;

import android.view.View;

import com.yandex.div.core.view2.DivViewCreator;
import com.yandex.div.internal.viewpool.ViewFactory;

public final class ViewCreatorFactory implements ViewFactory {
    public final int kind;
    public final DivViewCreator creator;

    public ViewCreatorFactory(DivViewCreator creator, int i) {
        kind = i;
        this.creator = creator;
    }

    @Override
    public final View createView() {
        switch (kind) {
            case 0:
                return DivViewCreator.j(creator);
            default:
                return DivViewCreator.a(creator);
        }
    }
}
