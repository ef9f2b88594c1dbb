/*
 * Maps layouts to their generated binding classes for the data binding library. getLayoutId turns
 * a root view's tag, such as "layout/plate_list_item_0", into R.layout.plate_list_item.
 * getDataBinder turns that layout id into a binding by calling the matching class's static bind on
 * the inflated view, and convertBrIdToString gives the names of the two BR ids. The methods keep
 * no state, so they can be called in any order, and each unknown input gives an empty answer (null
 * or 0). A new layout needs an entry in both getLayoutId and getDataBinder, or its views are not
 * bound.
 */
package android.databinding;

import android.view.View;

import com.belvenex.manager.R;
import com.belvenex.manager.databinding.ActivityMainBinding;
import com.belvenex.manager.databinding.ActivityMsgRoomBinding;
import com.belvenex.manager.databinding.ChannelListItemBinding;
import com.belvenex.manager.databinding.DialogFragmentPlateEditBinding;
import com.belvenex.manager.databinding.DispatchOrderVehicleListItemBinding;
import com.belvenex.manager.databinding.DrawerUserProfileBinding;
import com.belvenex.manager.databinding.DriverListItemBinding;
import com.belvenex.manager.databinding.FragmentDriverListBinding;
import com.belvenex.manager.databinding.FragmentOrderDetailV2Binding;
import com.belvenex.manager.databinding.FragmentPlateListBinding;
import com.belvenex.manager.databinding.IncludeDialogConfirmV2Binding;
import com.belvenex.manager.databinding.OrderStateV1ListItemBinding;
import com.belvenex.manager.databinding.OrderVehicleDriverDropdownBinding;
import com.belvenex.manager.databinding.OrderVehiclePlateDropdownBinding;
import com.belvenex.manager.databinding.PlateListItemBinding;
import com.belvenex.manager.databinding.RecyclerDialogFragmentBinding;
import com.belvenex.manager.databinding.VehicleShortLineBinding;

/**
 * The app's generated mapper that {@link DataBindingUtil} asks for the binding of a layout: each layout is known by
 * the tag on its root view, {@code layout/<name>_0}.
 */
class DataBinderMapper {
    /**
     * The app's minSdkVersion; from 14 on, ViewDataBinding keeps a binding on its root view by tag id.
     */
    final static int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    /**
     * Builds the binding of a layout with a single root view. The component argument is not passed
     * on, since each binding class is built from the view alone. A layout id outside the seventeen
     * listed here falls through to null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_main:
                return ActivityMainBinding.bind(view);
            // The binding class names do not always follow the layout names: activity_msgroom
            // binds with ActivityMsgRoomBinding here, and vh_order_vehicle_short_line binds with
            // VehicleShortLineBinding below.
            case R.layout.activity_msgroom:
                return ActivityMsgRoomBinding.bind(view);
            case R.layout.channel_list_item:
                return ChannelListItemBinding.bind(view);
            case R.layout.dialog_fragment_plate_edit:
                return DialogFragmentPlateEditBinding.bind(view);
            case R.layout.dispatch_order_vehicle_list_item:
                return DispatchOrderVehicleListItemBinding.bind(view);
            case R.layout.drawer_user_profile:
                return DrawerUserProfileBinding.bind(view);
            case R.layout.driver_list_item:
                return DriverListItemBinding.bind(view);
            case R.layout.fragment_driver_list:
                return FragmentDriverListBinding.bind(view);
            case R.layout.fragment_order_detail_v2:
                return FragmentOrderDetailV2Binding.bind(view);
            case R.layout.fragment_plate_list:
                return FragmentPlateListBinding.bind(view);
            case R.layout.include_dialog_confirm_v2:
                return IncludeDialogConfirmV2Binding.bind(view);
            case R.layout.order_state_v1_list_item:
                return OrderStateV1ListItemBinding.bind(view);
            case R.layout.order_vehicle_driver_dropdown:
                return OrderVehicleDriverDropdownBinding.bind(view);
            case R.layout.order_vehicle_plate_dropdown:
                return OrderVehiclePlateDropdownBinding.bind(view);
            case R.layout.plate_list_item:
                return PlateListItemBinding.bind(view);
            case R.layout.recycler_dialog_fragment:
                return RecyclerDialogFragmentBinding.bind(view);
            case R.layout.vh_order_vehicle_short_line:
                return VehicleShortLineBinding.bind(view);
        }
        // Null means the id is not one of the layouts mapped above.
        return null;
    }

    /**
     * This array form returns null whatever the views or the id, so a set of sibling roots never
     * gets a binding from this mapper.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // no layout here has a merge root
        return null;
    }

    /**
     * Reverses the tag that each generated layout puts on its root: "layout/", the layout name,
     * then "_0". Calling equals on the literal means a null tag simply matches nothing. The checks
     * run in order until one matches, so "layout/driver_list_item_0" returns
     * R.layout.driver_list_item after six misses.
     */
    int getLayoutId(String tag) {
        if ("layout/activity_main_0".equals(tag)) {
            return R.layout.activity_main;
        }
        if ("layout/activity_msgroom_0".equals(tag)) {
            return R.layout.activity_msgroom;
        }
        if ("layout/channel_list_item_0".equals(tag)) {
            return R.layout.channel_list_item;
        }
        if ("layout/dialog_fragment_plate_edit_0".equals(tag)) {
            return R.layout.dialog_fragment_plate_edit;
        }
        if ("layout/dispatch_order_vehicle_list_item_0".equals(tag)) {
            return R.layout.dispatch_order_vehicle_list_item;
        }
        if ("layout/drawer_user_profile_0".equals(tag)) {
            return R.layout.drawer_user_profile;
        }
        if ("layout/driver_list_item_0".equals(tag)) {
            return R.layout.driver_list_item;
        }
        if ("layout/fragment_driver_list_0".equals(tag)) {
            return R.layout.fragment_driver_list;
        }
        if ("layout/fragment_order_detail_v2_0".equals(tag)) {
            return R.layout.fragment_order_detail_v2;
        }
        if ("layout/fragment_plate_list_0".equals(tag)) {
            return R.layout.fragment_plate_list;
        }
        if ("layout/include_dialog_confirm_v2_0".equals(tag)) {
            return R.layout.include_dialog_confirm_v2;
        }
        if ("layout/order_state_v1_list_item_0".equals(tag)) {
            return R.layout.order_state_v1_list_item;
        }
        if ("layout/order_vehicle_driver_dropdown_0".equals(tag)) {
            return R.layout.order_vehicle_driver_dropdown;
        }
        if ("layout/order_vehicle_plate_dropdown_0".equals(tag)) {
            return R.layout.order_vehicle_plate_dropdown;
        }
        if ("layout/plate_list_item_0".equals(tag)) {
            return R.layout.plate_list_item;
        }
        if ("layout/recycler_dialog_fragment_0".equals(tag)) {
            return R.layout.recycler_dialog_fragment;
        }
        if ("layout/vh_order_vehicle_short_line_0".equals(tag)) {
            return R.layout.vh_order_vehicle_short_line;
        }
        // 0 marks an unknown tag. Generated resource ids are never 0, so this value cannot clash
        // with a real layout.
        return 0;
    }

    /**
     * Turns a BR id back into its field name, so 1 gives "item". An id not declared in BR gives
     * null.
     */
    String convertBrIdToString(int id) {
        switch (id) {
            case BR._all:
                return "_all";
            case BR.item:
                return "item";
        }
        return null;
    }
}
