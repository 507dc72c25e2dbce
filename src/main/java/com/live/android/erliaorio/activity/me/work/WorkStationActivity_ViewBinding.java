/*
 * Generated ButterKnife binder that assigns the two work-station widgets of WorkStationActivity
 * from the inflated view and clears them again on unbind.
 */
package com.live.android.erliaorio.activity.me.work;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.widget.WorkStationMainCheck;
import com.live.android.erliaorio.widget.WorkStationMainUnCheck;

public class WorkStationActivity_ViewBinding implements Unbinder {
    private WorkStationActivity target;

    public WorkStationActivity_ViewBinding(WorkStationActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is missing or the
        // view has another type.
        target.workStationMainCheck = Utils.findRequiredViewAsType(source, R.id.work_station_main_check, "field 'workStationMainCheck'", WorkStationMainCheck.class);
        target.workStationMainUncheck = Utils.findRequiredViewAsType(source, R.id.work_station_main_uncheck, "field 'workStationMainUncheck'", WorkStationMainUnCheck.class);
    }

    @Override
    public void unbind() {
        WorkStationActivity target = this.target;
        // target is cleared before the fields, so a second unbind call throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.workStationMainCheck = null;
        target.workStationMainUncheck = null;
    }
}
