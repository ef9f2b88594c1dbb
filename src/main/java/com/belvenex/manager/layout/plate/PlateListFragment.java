package com.belvenex.manager.layout.plate;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.bh;
import android.support.v7.a.j;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ap;
import android.support.v7.widget.cg;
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

import de.greenrobot.event.c;

import java.util.ArrayList;
import java.util.List;

/**
 * Top level screen for plate editing.
 */
public class PlateListFragment extends Fragment  {

    @Override
    public final void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }

    /**
     * Lists the stored plates; the single FAB adds a plate when the list is empty and otherwise
     * deletes all plates.
     */
    FragmentPlateListBinding binding;
    private c eventBus;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPlateListBinding.inflate(inflater, container);
        return binding.root;
    }

    BaseListAdapter<PlateItem> adapter;
    TaggedLogger logger = TaggedLogger.forClass(PlateListFragment.class);

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((j) f()).a(binding.toolbar);
        f().setTitle(R.string.title_activity_vehicles_list);

        final RecyclerView recyclerView = (RecyclerView) binding.root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new ap());

        binding.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Toggles cancel / add plate actions.
                if (plates.size() > 0) {
                    //Delete the plates one by one
                    f().runOnUiThread(new PlateDeleteRunnable(PlateListFragment.this));
                } else {
                    PlateEditDialog dialog = new PlateEditDialog();
                    dialog.f(new Bundle());
                    dialog.a(C,
                            null);
                }
            }
        });

        adapter = new BaseListAdapter<PlateItem>(f()) {
            @Override
            public cg a(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder = BindingViewHolder.create(PlateListFragment.this.e(), parent, R.layout.plate_list_item);
                bh.a(viewHolder.a, PlateListFragment.this.b(R.string.transition_list_item));
                return viewHolder;
            }
        };

        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void o() {
        super.o();
        // The fragment unregisters in onPause because it registers in onResume, which keeps the
        // two balanced across pause and resume.
        eventBus.c(this);
    }

    /**
     * Any Plate event on the session bus triggers a full reload from the local DAO.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(Plate plate) {
        reloadPlates();
    }
    public ArrayList<PlateItem> plates = new ArrayList<>();

    /**
     * The method does nothing when there is no session DAO or before onViewCreated has created the
     * adapter.
     */
    final void reloadPlates() {
        final UserDaoManager userDaoManager = AppState.getSessionDao();
        if (userDaoManager == null || adapter == null) {
            return;
        }

        final SeatCodes seatCodes = new SeatCodes(e());
        final List<Plate> loaded = userDaoManager.daoSession.plateDao.loadAll();

        f().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The list is cleared and refilled entirely, so deleted rows disappear.
                adapter.clear();
                for (Plate plate : loaded) {
                    adapter.add(new PlateItem(plate, seatCodes, PlateListFragment.this));
                }
            }
        });
    }

    @Override
    public final void n() {
        super.n();
        eventBus = AppState.getSessionBus();
        // Plates are reloaded on every resume, so edits made while the fragment was away show up.
        eventBus.a(this, 0);

        reloadPlates();
    }

    /**
     * An empty plates list shows the add icon in the primary color; otherwise the clear icon is
     * shown in red, matching the FAB toggle.
     */
    public final void updateFabState() {
        if (plates.size() == 0) {
            binding.fab.setBackgroundTintList(ColorStateList.valueOf(g()
                    .getColor(R.color.primary)));
            binding.fab.setImageDrawable(g().getDrawable(R.drawable.ic_add_white_24dp));
        } else {
            binding.fab.setBackgroundTintList(ColorStateList.valueOf(g()
                    .getColor(R.color.alizarinCrimson)));
            binding.fab.setImageDrawable(g().getDrawable(R.drawable.ic_clear_white_24dp));
        }
    }
}
