// Stand-in for androidx.fragment.app.BackStackRecord (a fragment transaction, made from a
// FragmentManager). Ops: add, replace, remove, hide, show; d(..) commits.
package androidx.fragment.app;

import java.util.ArrayList;

public class BackStackRecord {
    /** The manager. */
    public final FragmentManager q;
    /** Add to back stack. */
    public boolean g;
    /** Adding to the back stack is allowed. */
    public boolean h = true;
    /** Back stack name. */
    public String i;

    private ArrayList<Op> ops = new ArrayList<>();
    private boolean committed;
    int enter, exit, popEnter, popExit;

    public BackStackRecord(FragmentManager manager) {
        q = manager;
    }

    /** doAddOp: op 1 adds, 2 replaces. */
    public void e(int containerId, Fragment fragment, String tag, int op) {
        if (tag != null) {
            fragment.y_3 = tag;
        }
        if (containerId != 0) {
            fragment.containerId = containerId;
        }
        ops.add(new Op(op, fragment));
    }

    public void doAddOp(int containerId, Fragment fragment, String tag, int op) {
        e(containerId, fragment, tag, op);
    }

    /** replace. */
    public void m(int containerId, Fragment fragment) {
        e(containerId, fragment, null, 2);
    }

    /** remove. */
    public void l(Fragment fragment) {
        ops.add(new Op(3, fragment));
    }

    /** hide. */
    public void i(Fragment fragment) {
        ops.add(new Op(4, fragment));
    }

    /** show. */
    public void o(Fragment fragment) {
        ops.add(new Op(5, fragment));
    }

    /** setCustomAnimations: kept with the record. */
    public void n(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    public void setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        n(enter, exit, popEnter, popExit);
    }

    /** commit: the manager runs it soon on the main thread. */
    public void d(boolean allowStateLoss) {
        if (committed) {
            throw new IllegalStateException("commit already called");
        }
        committed = true;
        q.enqueue(this);
    }

    /** Puts this record into the run lists, and on the back stack when asked. */
    public void a(ArrayList records, ArrayList isPop) {
        records.add(this);
        isPop.add(Boolean.FALSE);
        if (g) {
            q.d.add(this);
        }
    }

    void run() {
        ArrayList<Op> done = new ArrayList<>();
        for (Op op : ops) {
            Fragment f = op.fragment;
            if (op.cmd == 2) {
                for (Fragment old : q.c.H()) {
                    if (old.containerId == f.containerId && old != f) {
                        q.removeFragment(old);
                        done.add(new Op(3, old));
                    }
                }
                q.addFragment(f);
                done.add(new Op(1, f));
                continue;
            }
            if (op.cmd == 1) {
                q.addFragment(f);
            } else if (op.cmd == 3) {
                q.removeFragment(f);
            } else {
                f.setHidden(op.cmd == 4);
            }
            done.add(op);
        }
        ops = done;
    }

    void pop() {
        for (int k = ops.size() - 1; k >= 0; k--) {
            Op op = ops.get(k);
            if (op.cmd == 1) {
                q.removeFragment(op.fragment);
            } else if (op.cmd == 3) {
                q.addFragment(op.fragment);
            } else {
                op.fragment.setHidden(op.cmd == 5);
            }
        }
    }

    private static final class Op {
        final int cmd;
        final Fragment fragment;

        Op(int cmd, Fragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }
}
