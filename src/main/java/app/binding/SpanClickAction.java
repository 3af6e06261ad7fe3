/*
 * Bundles the Div2View, binding context, text view and item list that an accessibility click on an
 * image span works with, each stored once by the constructor in a final field.
 */
package app.binding;

import android.widget.TextView;

import com.yandex.div.core.view2.BindingContext;
import com.yandex.div.core.view2.Div2View;
import com.yandex.div.core.view2.spannable.ImageSpan;

import java.util.List;

public final class SpanClickAction implements ImageSpan.OnAccessibilityClickAction {
    public final Div2View div2View;
    public final BindingContext bindingContext;
    public final TextView textView;
    /**
     * Raw List, so element types are unchecked; the reference passed in is kept as is.
     */
    public final List items;

    public SpanClickAction(Div2View view, BindingContext bindingContext, TextView textView, List items) {
        this.div2View = view;
        this.bindingContext = bindingContext;
        this.textView = textView;
        this.items = items;
    }

}
