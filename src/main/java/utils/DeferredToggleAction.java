package utils;

import android.widget.CompoundButton;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.defer.DeferredResult;
import app.model.WorkSpec;
import app.work.DelayedWorkTracker;
import app.work.RetryResult;

import com.raldavia.WeDJ.gui.performance.layout.PerfSamplerLayout;

/**
 * A Runnable run once something it waits for is ready, picked by kind: 4 hands a constrained
 * worker's finished result on (or retry when its constraints went unmet meanwhile), 22 schedules
 * a delayed work spec once its time has come, and 23 sets the sampler's enable toggle after the
 * pads went back to the saved pack, so it is not asked again.
 */
public final class DeferredToggleAction implements Runnable {
    public final Object owner;
    public final Object target;
    public final int kind;
    public final boolean checked;

    public DeferredToggleAction(Object owner, Object target, int kind, boolean checked) {
        this.owner = owner;
        this.target = target;
        this.kind = kind;
        this.checked = checked;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                ConstraintTrackingWorker worker = (ConstraintTrackingWorker) owner;
                synchronized (worker.g) {
                    if (worker.h) {
                        worker.i.j(new RetryResult());
                    } else {
                        worker.i.j(((DeferredResult) target).value);
                    }
                }
                return;
            }
            case 22:
                ((DelayedWorkTracker) owner).scheduler.schedule((WorkSpec) target);
                return;
            default: {
                PerfSamplerLayout layout = (PerfSamplerLayout) owner;
                layout.selectPack(layout.samplerStore.getPack(), true);
                ((CompoundButton) target).setChecked(checked);
                return;
            }
        }
    }
}
