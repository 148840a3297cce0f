// Stand-in for androidx FragmentActivity under its obfuscated name k_2: the supertype of
// FragmentActivity, which holds the members; every activity the app runs is a FragmentActivity.
package androidx.fragment.app;

public class k_2 extends androidx.activity.d_2 {
}
