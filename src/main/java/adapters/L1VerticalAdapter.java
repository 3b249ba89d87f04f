/*
 * Behaves exactly like L1Adapter; the subclass only passes its arguments to the parent
 * constructor.
 */
package adapters;

import android.app.Activity;
import android.os.Handler;

import java.util.List;

import org.bitspark.android.beans.GroupBeanModel;

/** The level-one menu of the vertical layout. */
public class L1VerticalAdapter extends L1Adapter {
    public L1VerticalAdapter(List<GroupBeanModel> levelOneGroups, Activity activity, Handler handler) {
        super(levelOneGroups, activity, handler);
    }
}
