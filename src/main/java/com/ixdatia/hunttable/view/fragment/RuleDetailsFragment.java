/*
 * Shows a set of rules as a list grouped by area, with an animal picture and a Google map that
 * draws the selected rule's areas as polygons. onCreate reorders the rule list from the arguments,
 * onViewCreated builds the list and requests the map, and a rule click recolors and asks the
 * presenter for that rule's geodata, which returns through drawRuleArea. The map and the geodata
 * can arrive in either order, so pendingAreas holds geodata until onMapReady. A button toggles a
 * full-screen map by animating the height of the top content view.
 */
package com.ixdatia.hunttable.view.fragment;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.ixdatia.data.net.wrapper.RuleViewModel;
import com.ixdatia.domain.entity.response.AreaEntity;
import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.common.callbacks.OnItemRuleDetailsClickCallback;
import com.ixdatia.hunttable.presenter.BasePresenter;
import com.ixdatia.hunttable.presenter.RuleDetailsPresenter;
import com.ixdatia.hunttable.view.activity.AnimalPictureFullscreenActivity;
import com.ixdatia.hunttable.view.adapter.RuleDetailsAdapter;
import com.ixdatia.hunttable.view.contract.RuleDetailsView;
import com.ixdatia.hunttable.view.fragment.base.BaseFragment;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class RuleDetailsFragment extends BaseFragment implements RuleDetailsView,
        OnItemRuleDetailsClickCallback, OnMapReadyCallback, View.OnClickListener {

    /**
     * Both keys are argument keys for getInstance; BUNDLE_RULE_KEY is also the extra key for the
     * single rule sent to the picture activity.
     */
    public static final String BUNDLE_IS_WHOLE_SEASON_ENABLED = "bundle_is_whole_season_enabled";
    public static final String BUNDLE_RULE_KEY = "bundle_rule_key";

    @BindView(R.id.top_content) View topContentView;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView( R.id.full_screen_button) ImageView fullScreenButton;
    @BindView(R.id.animal_image) CircleImageView animalImage;

    private SupportMapFragment mapFragment;
    private CameraUpdate areaCameraUpdate;

    /**
     * Polygons currently on the map, kept so drawRuleArea can remove them before drawing again.
     */
    private List<Polygon> mapPolygons = new ArrayList<>();
    // Geodata that arrived before the map; onMapReady draws it.
    private List<AreaEntity> pendingAreas;
    private GoogleMap googleMap;
    /**
     * Set by updateColors from the selected rule's allowed flag and read by showPolygons for every
     * polygon it adds.
     */
    private int fillColor;
    private int strokeColor;
    private boolean allowed;

    /**
     * Rule preselected in the list and whose allowed flag picks the polygon colors.
     */
    private RuleViewModel selectedRule;
    /**
     * Pixel margin kept around the area bounds when the camera fits them.
     */
    private int padding;
    private boolean isFullscreenMapActivated;
    private List<RuleViewModel> ruleViewModels;
    private boolean isWholeSeasonEnabled;

    @Inject RuleDetailsPresenter presenter;


    /**
     * rules must really be an ArrayList, because it is cast for putParcelableArrayList; any other
     * List type throws ClassCastException here.
     */
    public static Fragment getInstance(List<RuleViewModel> rules, boolean isWholeSeasonEnabled) {
        Fragment fragment = new RuleDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(BUNDLE_RULE_KEY, (ArrayList<? extends Parcelable>) rules);
        bundle.putBoolean(BUNDLE_IS_WHOLE_SEASON_ENABLED, isWholeSeasonEnabled );
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void callInjection() {
        getFragmentInjector().inject(this);
    }

    @Override protected int layoutId() {
        return R.layout.fragment_rule_details_layout;
    }

    @Override
    protected BasePresenter presenter() {
        return presenter;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ruleViewModels = getArguments().getParcelableArrayList(BUNDLE_RULE_KEY);
        isWholeSeasonEnabled = getArguments().getBoolean(BUNDLE_IS_WHOLE_SEASON_ENABLED );
        // The list must be non-empty, or get(0) throws. The first selection is the first rule in
        // the order the caller passed.
        selectedRule = ruleViewModels.get(0);

        HashMap<String, List<RuleViewModel>> ruleViewModelMap = new HashMap<>();

        // Groups rules by area name. Each time a rule joins an area, that area's list is re-sorted
        // by start timestamp, earliest first: timestamps 300 then 100 in one area end as [100,
        // 300]. put stores the list again, which only matters for a newly created list.
        for(RuleViewModel item : ruleViewModels){
            List<RuleViewModel> subList = ruleViewModelMap.get(item.getAreaName());
            if (subList != null){
                subList.add(item);
            }else{
                subList = new ArrayList<>();
                subList.add(item);
            }
            Collections.sort(subList, new Comparator<RuleViewModel>() {
                @Override
                public int compare(RuleViewModel o1, RuleViewModel o2) {
                    return new Long(o1.getFromDateTimestamp()).compareTo(new Long(o2.getFromDateTimestamp()));
                }
            });
            ruleViewModelMap.put(item.getAreaName(), subList);
        }

        // Areas are then ordered by the order value of each area's earliest rule, highest first.
        ruleViewModelMap = sortByValue(ruleViewModelMap);

        // The argument list is refilled in place, area by area, so it now holds the new order that
        // the adapter, picture and intent use.
        ruleViewModels.clear();
        for (Map.Entry<String, List<RuleViewModel>> entry : ruleViewModelMap.entrySet()) {
            ruleViewModels.addAll(entry.getValue());
        }

        // Only in whole-season mode does the selection move to the new first rule; otherwise it
        // stays on the first rule as originally passed.
        if (isWholeSeasonEnabled){
            selectedRule = ruleViewModels.get(0);
        }
        padding =getResources().getDimensionPixelSize(R.dimen.area_map_padding);
    }

    /**
     * Returns a LinkedHashMap so the sorted order survives iteration. Each entry is ranked by
     * getOrder of its list's first rule, descending: area A with order 1 and area B with order 5
     * iterate B then A. Lists are never empty, since each holds the rule that created it.
     * Collections.sort is stable, so ties keep the HashMap's own iteration order, which is
     * unspecified.
     */
    private HashMap<String, List<RuleViewModel>> sortByValue(HashMap<String, List<RuleViewModel>> map) {
        List<Map.Entry<String, List<RuleViewModel>>> list = new LinkedList<>(map.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, List<RuleViewModel>>>() {
            @Override
            public int compare(Map.Entry<String, List<RuleViewModel>> o1, Map.Entry<String, List<RuleViewModel>> o2) {
                return new Integer(o2.getValue().get(0).getOrder()).compareTo(o1.getValue().get(0).getOrder());
            }
        });

        HashMap<String, List<RuleViewModel>> temp = new LinkedHashMap<>();
        for (Map.Entry<String, List<RuleViewModel>> entry : list) {
            temp.put(entry.getKey(), entry.getValue());
        }
        return temp;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady is called back later, so geodata may arrive before googleMap is set.
        mapFragment.getMapAsync(this);

        fullScreenButton.setOnClickListener(this);
        animalImage.setOnClickListener(this);

        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // The adapter gets the list returned by the presenter for ruleViewModels and highlights
        // selectedRule.
        final RuleDetailsAdapter ruleDetailsAdapter = new RuleDetailsAdapter(presenter.getFavoriteInitializedRules(ruleViewModels), this);
        ruleDetailsAdapter.setPreselectItem(selectedRule);

        recyclerView.setAdapter(ruleDetailsAdapter);

        // Runs once, 200 ms later, on this thread's looper. It scrolls to the position of
        // selectedRule as it stands at that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollToPosition(ruleDetailsAdapter.getPositionById(selectedRule));
            }
        }, 200);

        // The picture shows the animal of the first rule after reordering, not necessarily the
        // selected one.
        loadAnimalImage(ruleViewModels.get(0));
    }

    @Override
    public void onRuleClick(RuleViewModel rule) {
        selectRuleAction(rule);
    }

    /**
     * Colors are updated before the geodata request, so polygons drawn from its result reflect the
     * newly selected rule.
     */
    private void selectRuleAction(RuleViewModel rule) {
        selectedRule = rule;
        updateColors();
        presenter.loadGeodataForRule(rule.getId());
    }

    @Override
    public void onFavoriteButtonClick(RuleViewModel rule) {
        presenter.onFavoriteAction(rule);
    }

    @Override
    public void onDeleteButtonClick(RuleViewModel rule) {

    }

    private void loadAnimalImage(RuleViewModel ruleViewModel) {
        Picasso.get().load("file:///android_asset/large/"+ruleViewModel.getAnimalKey()+".jpg")
                .placeholder(R.mipmap.ic_placeholder)
                .into(animalImage, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Draws geodata that arrived while the map was still loading.
        if (pendingAreas != null) {
            drawRuleArea(pendingAreas);
        }
    }

    @Override
    public void drawRuleArea(List<AreaEntity> result) {
        Log.d("", "drawRuleArea: ");
        if (googleMap == null) {
            // A later call before the map is ready overwrites this, so only the latest geodata is
            // drawn.
            pendingAreas = result;
            return;
        }
        // Every polygon drawn so far is removed once. Each showPolygons call then refits the
        // camera to the bounds of all areas drawn so far, so the last one shows the whole rule.
        for (Polygon mapPolygon : mapPolygons){
            mapPolygon.remove();
        }
        // One builder is shared by all areas, so the bounds grow to cover every point passed in.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (AreaEntity areaEntity : result){
            showPolygons(areaEntity, builder);
        }
    }

    private void updateColors() {
        // Allowed rules use the normal area colors; denied rules use the denied colors.
        fillColor = getResources().getColor(selectedRule.isAllowed() ? R.color.area_fill_color : R.color.area_denied_fill_color);
        strokeColor = getResources().getColor(selectedRule.isAllowed() ? R.color.area_stroke_color : R.color.area_denied_stroke_color);
    }

    /**
     * Polygons are tinted with the current fillColor and strokeColor. LatLngBounds.Builder.build
     * throws if neither this area nor an earlier one added points.
     */
    private void showPolygons(AreaEntity area, LatLngBounds.Builder builder) {
        // Each array from getPolygons is one ring of points and becomes one map polygon, outlined
        // with a stroke width of 2.
        for(AreaEntity.Polygons[] polygonArray  : area.getPolygons()){
            Polygon mapPolygon;
            mapPolygon = googleMap.addPolygon(new PolygonOptions()
                    .addAll(createPolygon(polygonArray, builder))
                    .fillColor(fillColor)
                    .strokeColor(strokeColor)
                    .strokeWidth(2));
            mapPolygons.add(mapPolygon);
        }
        LatLngBounds bounds = builder.build();
        // The camera animates to fit every point collected so far, with padding pixels of margin.
        areaCameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding);
        googleMap.animateCamera(areaCameraUpdate);
    }

    /**
     * Each point goes into both the returned list and the shared builder, which keeps the camera
     * bounds in step with what is drawn.
     */
    private List<LatLng> createPolygon(AreaEntity.Polygons[] polygonList, LatLngBounds.Builder builder) {
        List<LatLng> points = new ArrayList<>(polygonList.length);
        LatLng latLng;
        for (AreaEntity.Polygons polygon : polygonList){
            latLng = new LatLng(polygon.getLatitude(), polygon.getLongitude());
            points.add(latLng);
            builder.include(latLng);
        }
        return points;
    }

    public void activateFullScreen() {
        isFullscreenMapActivated = true;
        fullScreenButton.setImageResource(R.mipmap.ic_full_screen_disable);
        // Shrinks the top content from its measured height to 0 over 700 ms. Each frame writes the
        // animated value into the layout params, which collapses the view and leaves the space to
        // the map.
        ValueAnimator anim = ValueAnimator.ofInt(topContentView.getMeasuredHeight(), 0);

        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = topContentView.getLayoutParams();
                layoutParams.height = val;
                topContentView.setLayoutParams(layoutParams);
            }
        });
        anim.setDuration(700);
        anim.start();
    }

    public void diactivateFullScreen() {
        isFullscreenMapActivated = false;
        fullScreenButton.setImageResource(R.mipmap.ic_full_screen);
        // Grows the top content from its current height back to the top_content_widget_height
        // dimension in pixels, again over 700 ms.
        ValueAnimator anim = ValueAnimator.ofInt(topContentView.getMeasuredHeight(), getResources().getDimensionPixelOffset(R.dimen.top_content_widget_height));
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = topContentView.getLayoutParams();
                layoutParams.height = val;
                topContentView.setLayoutParams(layoutParams);
            }
        });
        anim.setDuration(700);
        anim.start();
    }

    @Override
    public void onClick(View v) {
        // The full-screen flag picks which way to animate, so repeated taps alternate between
        // collapsing and restoring.
        switch(v.getId()){
            case R.id.full_screen_button:
                if (isFullscreenMapActivated){
                    diactivateFullScreen();
                }else{
                    activateFullScreen();
                }
                break;
            case R.id.animal_image:
                openFullScreenActivity();
                break;
        }
    }

    private void openFullScreenActivity() {
        Intent intent = new Intent(getActivity(), AnimalPictureFullscreenActivity.class);
        // Sends the first rule of the reordered list, the same one whose picture is shown, under
        // BUNDLE_RULE_KEY.
        intent.putExtra(BUNDLE_RULE_KEY, ruleViewModels.get(0));
        getActivity().startActivity(intent);
    }
}
