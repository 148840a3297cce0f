/*
 * Lets another thread block until this fragment reports a resume or a destroy. z() and t() set the
 * "resume" and "destroy" booleans in g and wake any waiters, and y() clears "resume". awaitResumed
 * waits on this object's monitor until either flag is true. Every access to the flags is
 * synchronized on this.
 */
package app.dialog;

import android.os.Bundle;

public class ResumeGateFragment extends TagCleanupFragment
{
    /**
     * Blocks until this fragment is resumed or destroyed.
     */
    public final void awaitResumed()
    {
        synchronized (this)
        {
            Bundle bundle = g;
            boolean resumed = bundle.getBoolean("resume");
            boolean destroyed = bundle.getBoolean("destroy");

            // The loop ends through z() or t(), so calling this on the thread that runs them would
            // never return.
            while (!resumed && !destroyed)
            {
                try
                {
                    // wait releases the monitor and returns after at most one second or on
                    // notifyAll; an interrupt is ignored and the flags are checked again.
                    wait(1000);
                }
                catch (InterruptedException ignored)
                {
                }

                resumed = bundle.getBoolean("resume");
                destroyed = bundle.getBoolean("destroy");
            }
        }
    }

    @Override
    public final void r(Bundle savedInstanceState)
    {
        super.r(savedInstanceState);

        M();
    }

    @Override
    public final void t()
    {
        // super.t() runs the TagCleanupFragment removal before the destroy flag is raised.
        super.t();

        synchronized (this)
        {
            Bundle bundle = g;
            bundle.putBoolean("destroy", true);
            this.notifyAll();
        }
    }

    @Override
    public final void y()
    {
        E = true;

        synchronized (this)
        {
            Bundle bundle = g;
            // No notify is needed here, because a cleared flag never ends a wait.
            bundle.putBoolean("resume", false);
        }
    }

    @Override
    public final void z()
    {
        E = true;

        synchronized (this)
        {
            Bundle bundle = g;
            bundle.putBoolean("resume", true);
            this.notifyAll();
        }
    }
}
