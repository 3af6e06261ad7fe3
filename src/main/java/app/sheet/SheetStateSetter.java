/*
 * Accessibility command that moves a side sheet to a fixed target state. It rejects states 1 and
 * 2, which are labelled dragging and settling. When there is no live view, it sets the state
 * directly through s. Otherwise it runs a SheetStateRunnable, posting it first if a layout is
 * still pending.
 */
package app.sheet;

import accessibility.ViewCommand;

import android.view.View;

import androidx.activity.l_2;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SheetStateSetter implements ViewCommand {
    public final SideSheetBehavior sheet;
    public final int state;

    public SheetStateSetter(SideSheetBehavior sheet,  final int state) {
        this.sheet = sheet;
        this.state = state;
    }

    @Override
    public final boolean onStateTriggered(final View child) {
        final int i = this.state;
        // Example: a state of 2 throws IllegalArgumentException, with a message built from
        // "STATE_" and "SETTLING".
        if (i == 1 || i == 2) {
            throw new IllegalArgumentException(l_2.c(new StringBuilder("STATE_"), i == 1 ? "DRAGGING" : "SETTLING",
                    " should not be set externally."));
        }

        final var sheet = this.sheet;
        final var ref = sheet.p;
        // A reference whose target has been cleared is handled the same as having no reference.
        if (ref == null || ref.get() == null) {
            sheet.s(i);
            return true;
        }

        final View view = (View) sheet.p.get();
        final var runnable = new SheetStateRunnable(sheet, i);
        final var parent = view.getParent();

        // Settle after the pending layout pass if one is outstanding
        if (parent != null && parent.isLayoutRequested() && view.isAttachedToWindow()) {
            view.post(runnable);
        } else {
            runnable.run();
        }

        return true;
    }
}
