/*
 * Long-click listener that stores the enabled expression, binding context, action binder, view and
 * action list. On each long click it passes them, with the pressed view, to DivActionBinder.h.
 */
package app.ui;

import android.view.View;

import com.yandex.div.core.view2.BindingContext;
import com.yandex.div.core.view2.divs.DivActionBinder;
import com.yandex.div.json.expressions.Expression;

import java.util.List;

public final class DivLongClickListener implements View.OnLongClickListener {
    public DivLongClickListener(View view, Expression enabled, BindingContext context, DivActionBinder binder, List actions) {
        this.expression = enabled;
        this.bindingContext = context;
        this.actionBinder = binder;
        this.view = view;
        this.actions = actions;
    }

    @Override
    public final boolean onLongClick(View innerView) {
        // The boolean from h goes back to Android; true marks the long click as consumed, so no
        // further handling follows.
        return DivActionBinder.h(this.expression, this.bindingContext, this.actionBinder, this.view, this.actions, innerView);
    }

    public final BindingContext bindingContext;
    public final DivActionBinder actionBinder;
    public final Expression expression;
    public final View view;
    public final List actions;
}
