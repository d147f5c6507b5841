/*
 * Detail screen for a list of rules, of which only the first is used: it fills in the animal name,
 * the season status and the date, loads the animal picture from the app assets and draws the
 * rule's areas on a Google map. onViewCreated starts the map loading and the presenter's geodata
 * request together, so either may finish first; drawRuleArea keeps the areas in pendingAreas until
 * onMapReady supplies the map, then removes earlier polygons and fits the camera to all area
 * points. A button animates the top info panel between collapsed and full height, and tapping the
 * picture opens a full-screen activity.
 */
package com.ixdatia.hunttable.view.fragment;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixdatia.data.net.wrapper.RuleViewModel;
import com.ixdatia.domain.entity.response.AreaEntity;
import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.common.utils.Utils;
import com.ixdatia.hunttable.presenter.BasePresenter;
import com.ixdatia.hunttable.presenter.RuleDetailsPresenter;
import com.ixdatia.hunttable.view.activity.AnimalPictureFullscreenActivity;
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
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FavoriteDetailsFragment extends BaseFragment implements RuleDetailsView, OnMapReadyCallback, View.OnClickListener {
    private GoogleMap googleMap;
    /**
     * Argument key for the rule list, also reused as the extra key for the single rule sent to the
     * full-screen picture activity.
     */
    public static final String BUNDLE_RULE_KEY = "bundle_rule_key";
    private SupportMapFragment mapFragment;
    @Inject RuleDetailsPresenter presenter;
    private int fillColor;
    private int strokeColor;

    /**
     * Polygons this fragment has added to the map, kept so a later drawRuleArea can remove them.
     */
    private List<Polygon> mapPolygons = new ArrayList<>();
    // Geodata that arrived before the map; onMapReady draws it.
    private List<AreaEntity> pendingAreas;

    /**
     * Filled from the arguments in onCreate; every use takes element 0, so an empty list throws
     * IndexOutOfBoundsException in onViewCreated.
     */
    private List<RuleViewModel> rules;
    private RuleViewModel selectedRule;
    /**
     * Camera fit built by the latest showPolygons call.
     */
    private CameraUpdate areaCameraUpdate;
    /**
     * Pixel margin kept around the area bounds when the camera is fitted; read once in onCreate.
     */
    private int padding;
    private boolean allowed;
    @BindView(R.id.top_content)
    View topContentView;
    @BindView(R.id.animal_name)
    TextView animalName;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.animal_image)
    CircleImageView animalImage;

    @BindView(R.id.full_screen_button)
    ImageView fullScreenButton;
    /**
     * Chooses which way the full-screen button toggles; false means the top panel is expanded.
     */
    private boolean isFullscreenMapActivated;

    public FavoriteDetailsFragment() {
    }

    /**
     * The list is cast to ArrayList, so a caller passing another List type gets a
     * ClassCastException; the rule models travel as Parcelables in the arguments.
     */
    public static Fragment getInstance(List<RuleViewModel> rules) {
        Fragment fragment = new FavoriteDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(BUNDLE_RULE_KEY, (ArrayList<? extends Parcelable>) rules);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void callInjection() {
        getFragmentInjector().inject(this);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_favorites_details_layout;
    }

    @Override
    protected BasePresenter presenter() {
        return presenter;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments come only from getInstance; without them getArguments() returns null and this
        // line throws.
        rules = getArguments().getParcelableArrayList(BUNDLE_RULE_KEY);
        padding = getResources().getDimensionPixelSize(R.dimen.area_map_padding);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // R.id.map must be a SupportMapFragment in this fragment's layout; the map itself arrives
        // later through onMapReady.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        fullScreenButton.setOnClickListener(this);
        animalImage.setOnClickListener(this);
        animalName.setText(rules.get(0).getAnimal());
        status.setText(rules.get(0).getStatusForWholeSeasonString(getContext()));
        date.setText(Utils.getFormattedDate(getContext(), rules.get(0)));
        // Fill and stroke colors must be set before any polygon is drawn, so they are computed
        // before the geodata request below.
        updateColors();
        // The answer comes back through drawRuleArea, possibly before onMapReady has run.
        presenter.loadGeodataForRule(rules.get(0).getId());
        loadAnimalImage(rules.get(0));
    }

    private void loadAnimalImage(RuleViewModel ruleViewModel) {
        // The picture is read from the app assets at large/<animalKey>.jpg, with a placeholder
        // while loading; the callback ignores both success and failure.
        Picasso.get().load("file:///android_asset/large/" + ruleViewModel.getAnimalKey() + ".jpg")
                .placeholder(R.mipmap.ic_placeholder)
                .into(animalImage, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Draws areas that arrived before the map; when geodata comes later, drawRuleArea draws
        // directly.
        if (pendingAreas != null) {
            drawRuleArea(pendingAreas);
        }
    }

    @Override
    public void drawRuleArea(List<AreaEntity> result) {
        Log.d("", "drawRuleArea: ");
        // No map yet: only the latest result is kept for onMapReady.
        if (googleMap == null) {
            pendingAreas = result;
            return;
        }
        // Clear earlier polygons from the map, then draw each area through showPolygons. The
        // bounds grow over every area, so the last refit of the camera shows the whole rule.
        for (Polygon mapPolygon : mapPolygons) {
            mapPolygon.remove();
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (AreaEntity areaEntity : result) {
            showPolygons(areaEntity, builder);
        }
    }

    /**
     * Rules forbidden for the whole season get the denied fill and stroke colors; all others get
     * the normal area colors.
     */
    private void updateColors() {
        fillColor = getResources().getColor(rules.get(0).isForbittentForAllSeason() ?
                R.color.area_denied_fill_color : R.color.area_fill_color);

        strokeColor = getResources().getColor(rules.get(0).isForbittentForAllSeason() ?
                R.color.area_denied_stroke_color : R.color.area_stroke_color);

    }


    /**
     * Adds one map polygon for each vertex array in the area and extends the shared bounds with
     * every vertex, then animates the camera to the bounds gathered so far. Example: with two
     * areas, the first call fits area one and the second fits both, so the final view covers the
     * whole rule.
     */
    private void showPolygons(AreaEntity area, LatLngBounds.Builder builder) {
        for (AreaEntity.Polygons[] polygon : area.getPolygons()) {
            Polygon mapPolygon = googleMap.addPolygon(new PolygonOptions()
                    .addAll(createPolygon(polygon, builder))
                    .fillColor(fillColor)
                    .strokeColor(strokeColor)
                    .strokeWidth(2));

            mapPolygons.add(mapPolygon);
        }
        // An area with no vertices, after no earlier area, leaves the builder empty, and build()
        // then throws IllegalStateException.
        LatLngBounds bounds = builder.build();
        areaCameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding);
        googleMap.animateCamera(areaCameraUpdate);
    }

    /**
     * Keeps the vertices in their data order, so the outline follows that order, and records each
     * point in the bounds.
     */
    private List<LatLng> createPolygon(AreaEntity.Polygons[] polygonList, LatLngBounds.Builder builder) {
        List<LatLng> points = new ArrayList<LatLng>(polygonList.length);
        for (AreaEntity.Polygons polygon : polygonList) {
            LatLng latLng = new LatLng(polygon.getLatitude(), polygon.getLongitude());
            points.add(latLng);
            builder.include(latLng);
        }
        return points;
    }

    public void activateFullScreen() {
        isFullscreenMapActivated = true;
        fullScreenButton.setImageResource(R.mipmap.ic_full_screen_disable);
        // Shrinks the top panel from its measured height to 0 over 700 ms, setting its layout
        // height on each frame.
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
        // Starts from the current measured height and grows back to the top_content_widget_height
        // dimension over the same 700 ms.
        ValueAnimator anim = ValueAnimator.ofInt(topContentView.getMeasuredHeight(),
                getResources().getDimensionPixelOffset(R.dimen.top_content_widget_height));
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.animal_image:
                openFullScreenActivity();
                break;
            case R.id.full_screen_button:
                // The flag, not the panel's current height, decides the direction.
                if (isFullscreenMapActivated) {
                    diactivateFullScreen();
                } else {
                    activateFullScreen();
                }
                break;
        }
    }

    private void openFullScreenActivity() {
        Intent intent = new Intent(getActivity(), AnimalPictureFullscreenActivity.class);
        // Only the first rule is passed, as a Parcelable extra.
        intent.putExtra(FavoriteDetailsFragment.BUNDLE_RULE_KEY, rules.get(0));
        getActivity().startActivity(intent);
    }
}
