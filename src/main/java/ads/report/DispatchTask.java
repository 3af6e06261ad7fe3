/*
 * Runnable that picks one action by an integer kind and casts its payload to the type that action
 * expects.
 */
package ads.report;

import r2.f0_2;

import yads.b43;
import yads.c43;
import yads.jm;
import yads.kb0;
import yads.l00;
import yads.ut1;
import yads.vg_2;
import yads.wg_2;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object payload;

    /**
     * Arguments come as payload then kind, the reverse of the field order.
     */
    public DispatchTask(Object payload, int id) {
        this.kind = id;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Kind 0 expects a LogManager and does not send anything itself: it queues a ReportTask of
        // kind 0 on GameApp.executor, which does the actual flush. Any kind outside 0 through 5
        // falls to the default branch. A payload whose type does not match its kind throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                LogManager logManager = (LogManager) this.payload;
                ReportTask reportTask = new ReportTask(logManager, 0);
                GameApp.executor.execute(reportTask);
                break;
            case 1:
                b43.a((c43) this.payload);
                break;
            case 2:
                jm.a((jm) this.payload);
                break;
            case 3:
                ((kb0) this.payload).d();
                break;
            case 4:
                ut1.a((l00) this.payload);
                break;
            case 5:
                wg_2.a((vg_2) this.payload);
                break;
            default:
                ((f0_2) this.payload).q();
                break;
        }

    }
}
