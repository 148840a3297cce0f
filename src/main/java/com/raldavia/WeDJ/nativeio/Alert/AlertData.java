/*
 * Holds an alert's message, button titles and callbacks, and show() hands them to AlertIO as a
 * snack bar or a dialog according to the display type. setActions is called separately after
 * construction, and its actions are matched to titles by index, with null passed wherever no
 * action exists for a title.
 */
package com.raldavia.WeDJ.nativeio.Alert;

public class AlertData {

    private String mMessage;

    private String[] mActionTitles;

    private Runnable[] mActions;

    private int mDisplayType;

    public static class DisplayType {
        public static final int SNACK_BAR = 0;
        public static final int DIALOG = 1;
    }

    public AlertData(int aDisplayType, String aMessage, String... aActionTitles){
        mDisplayType = aDisplayType;
        mMessage = aMessage;
        mActionTitles = aActionTitles;
    }

    public void setActions(Runnable... aActions){
        mActions = aActions;
    }

    /**
     * A display type other than SNACK_BAR or DIALOG shows nothing.
     */
    public void show(){

        if(mDisplayType == DisplayType.SNACK_BAR) {
            if(mActionTitles == null || mActionTitles.length == 0)
            AlertIO.showMessage(mMessage);
            else {
                Runnable action = null;
                if (mActions != null && mActions.length > 0)
                    action = mActions[0];
                // A snack bar uses only the first title and action, and any further titles are
                // ignored.
                AlertIO.showMessage(mMessage, mActionTitles[0], action);
            }
        } else if(mDisplayType == DisplayType.DIALOG) {
            if(mActionTitles == null || mActionTitles.length == 0)
                AlertIO.showDialog(mMessage);
            else if(mActionTitles.length == 1) {
                Runnable action = null;
                if (mActions != null && mActions.length > 0)
                    action = mActions[0];
                AlertIO.showDialog(mMessage, mActionTitles[0], action);
            }
            else {
                // With two or more titles, only the first two are used.
                Runnable action0 = null;
                Runnable action1 = null;
                if (mActions != null && mActions.length > 0)
                    action0 = mActions[0];
                // For example, titles {"OK","Cancel"} with one action leave action1 null.
                if (mActions != null && mActions.length > 1)
                    action1 = mActions[1];
                AlertIO.showDialog(mMessage, mActionTitles[0], mActionTitles[1], action0, action1);
            }
        }
    }

}
