/*
 * Click listener that stores the enabled expression, binding context, action binder, view and
 * action list. On each click it passes all of them, plus the clicked view, to the static
 * DivActionBinder.c.
 */
package app.ui;

import android.view.View;

import com.yandex.div.core.view2.BindingContext;
import com.yandex.div.core.view2.divs.DivActionBinder;
import com.yandex.div.json.expressions.Expression;

import java.util.List;

public final class DivClickListener implements View.OnClickListener {
    public DivClickListener(View view, Expression enabled, BindingContext context, DivActionBinder binder, List actions) {
        this.expression = enabled;
        this.bindingContext = context;
        this.actionBinder = binder;
        this.view = view;
        this.actions = actions;
    }

    @Override
    public final void onClick(View innerView) {
        // The click handler itself holds no state; every check on the expression and the actions
        // takes place inside DivActionBinder.c.
        DivActionBinder.c(this.expression, this.bindingContext, this.actionBinder, this.view, this.actions, innerView);
    }

    public final BindingContext bindingContext;
    public final DivActionBinder actionBinder;
    public final Expression expression;
    public final View view;
    public final List actions;
}
