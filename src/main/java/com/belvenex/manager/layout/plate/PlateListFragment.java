/*
 * Lists the plates in the session store in a RecyclerView, reloading on resume and whenever a
 * Plate event arrives on the session event bus while resumed. The floating button toggles: with
 * entries in the public plates list it runs PlateDeleteRunnable to delete them, otherwise it opens
 * PlateEditDialog to create a plate. updateFabState sets the button's colour and icon to match
 * which of the two actions a tap will take. Registration in onResume is paired with unregistration
 * in onPause.
 */
package com.belvenex.manager.layout.plate;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvenex.common.AppState;
import com.belvenex.common.dao.Plate;
import com.belvenex.common.dao.UserDaoManager;
import com.belvenex.common.utils.SeatCodes;
import com.belvenex.common.utils.TaggedLogger;
import com.belvenex.common.utils.adapter.BaseListAdapter;
import com.belvenex.common.utils.adapter.BaseViewHolder;
import com.belvenex.common.utils.adapter.BindingViewHolder;
import com.belvenex.manager.R;
import com.belvenex.manager.binding.PlateItem;
import com.belvenex.manager.databinding.FragmentPlateListBinding;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Top level screen for plate editing.
 */
public class PlateListFragment extends Fragment  {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Also read by PlateDeleteRunnable to anchor its snackbars.
     */
    FragmentPlateListBinding binding;
    private EventBus eventBus;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPlateListBinding.inflate(inflater, container);
        return binding.getRoot();
    }

    /**
     * Null until onViewCreated, which reloadPlates checks before using it.
     */
    BaseListAdapter<PlateItem> adapter;
    TaggedLogger logger = TaggedLogger.forClass(PlateListFragment.class);

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).setSupportActionBar(binding.toolbar);
        getActivity().setTitle(R.string.title_activity_vehicles_list);

        final RecyclerView recyclerView = (RecyclerView) binding.getRoot().findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        binding.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Toggles cancel / add plate actions.
                if (plates.size() > 0) {
                    //Delete the plates one by one
                    getActivity().runOnUiThread(new PlateDeleteRunnable(PlateListFragment.this));
                } else {
                    // An empty bundle leaves no plate id, so the dialog creates a new plate.
                    PlateEditDialog dialog = new PlateEditDialog();
                    dialog.setArguments(new Bundle());
                    dialog.show(getFragmentManager(),
                            null);
                }
            }
        });

        adapter = new BaseListAdapter<PlateItem>(getActivity()) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder = BindingViewHolder.create(PlateListFragment.this.getContext(), parent, R.layout.plate_list_item);
                // Every row gets the same transition name string.
                ViewCompat.setTransitionName(viewHolder.itemView, PlateListFragment.this.getString(R.string.transition_list_item));
                return viewHolder;
            }
        };

        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // eventBus is assigned in onResume, which always runs before onPause.
        eventBus.unregister(this);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(Plate plate) {
        reloadPlates();
    }
    /**
     * Queue consumed by PlateDeleteRunnable and read by the button; reloadPlates fills the
     * adapter, not this list.
     */
    public ArrayList<PlateItem> plates = new ArrayList<>();

    final void reloadPlates() {
        final UserDaoManager userDaoManager = AppState.getSessionDao();
        // Nothing is loaded without a session store or before the adapter exists.
        if (userDaoManager == null || adapter == null) {
            return;
        }

        final SeatCodes seatCodes = new SeatCodes(getContext());
        // Rows are loaded on the calling thread, then the adapter contents are replaced on the UI
        // thread.
        final List<Plate> loaded = userDaoManager.daoSession.plateDao.loadAll();

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.clear();
                for (Plate plate : loaded) {
                    adapter.add(new PlateItem(plate, seatCodes, PlateListFragment.this));
                }
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        eventBus = AppState.getSessionBus();
        // Registered with priority 0 each time the fragment resumes.
        eventBus.register(this, 0);

        reloadPlates();
    }

    public final void updateFabState() {
        // An empty list shows the add icon in the primary colour; otherwise the clear icon in
        // crimson, matching what a tap will do.
        if (plates.size() == 0) {
            binding.fab.setBackgroundTintList(ColorStateList.valueOf(getResources()
                    .getColor(R.color.primary)));
            binding.fab.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_white_24dp));
        } else {
            binding.fab.setBackgroundTintList(ColorStateList.valueOf(getResources()
                    .getColor(R.color.alizarinCrimson)));
            binding.fab.setImageDrawable(getResources().getDrawable(R.drawable.ic_clear_white_24dp));
        }
    }
}
