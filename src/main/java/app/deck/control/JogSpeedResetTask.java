package app.deck.control;

import com.raldavia.WeDJ.gui.deck.view.JogView;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

/**
 * Stops the jog if its speed is unchanged when this task runs.
 */
public final class JogSpeedResetTask implements Runnable {
    // jog view inspected and updated when the task runs.
    public final JogView jogView;
    // the speed value that was current when the task was scheduled.
    public final double targetSpeed;

    public JogSpeedResetTask(JogView jogView, double targetSpeed) {
        this.jogView = jogView;
        this.targetSpeed = targetSpeed;
    }

    @Override
    public final void run() {
        // The exact == comparison means any change to jogSpeed after scheduling, however small,
        // cancels the reset.
        JogView v = this.jogView;
        // only reset while the jog is still active and its speed has not changed since this task was scheduled.
        if (v.touching && v.lastAngle == this.targetSpeed) {
            // set the jog to a stopped speed.
            DJSystemFunctionIO.setJogSpeed(v.deckIndex, 0.0F);
            // Keep the view's own speed and offset in step with the stopped speed just sent.
            v.lastAngle = 0.0D;
            v.lastTime = 0.0D;
        }
    }
}
