/*
 * Helpers around a VariableController. emptyVariables ignores its argument and returns the shared
 * list s_2.b. subscribeToVariables$default fills in a default for invokeImmediately from a bit
 * mask, then subscribes through the controller.
 */
package variablebinding;

import bf.l_2;

import com.yandex.div.core.Disposable;
import com.yandex.div.core.expression.variables.VariableController;

import java.util.List;

import pe.s_2;

public final class VariableBindingKt {
    public static List emptyVariables(VariableController variableController) {
        return s_2.b;
    }

    public static Disposable subscribeToVariables$default(VariableController variableController, List list, boolean invokeImmediately, l_2 observer, int mask, Object obj) {
        // A non-null last argument is rejected with UnsupportedOperationException.
        if (obj == null) {
            // The 2 bit marks invokeImmediately as not supplied. For example, mask 2 with true
            // passed subscribes with false, while mask 0 keeps the true.
            if ((mask & 2) != 0) {
                invokeImmediately = false;
            }
            return variableController.subscribeToVariablesChange(list, invokeImmediately, observer);
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: subscribeToVariablesChange");
    }
}
