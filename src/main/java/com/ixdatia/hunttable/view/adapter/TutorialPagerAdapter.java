/*
 * Supplies ViewPager pages for a tutorial, one page per TutorialModel, each showing that model's
 * title and image. Each page's view also serves as its key: instantiateItem adds the view and
 * returns it, isViewFromObject matches by identity, and destroyItem removes that same view.
 */
package com.ixdatia.hunttable.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.common.model.TutorialModel;

import java.util.List;

public class TutorialPagerAdapter extends PagerAdapter {

    private final LayoutInflater inflater;
    private Context context;
    private List<TutorialModel> tutorialModels;

    public TutorialPagerAdapter(Context context, List<TutorialModel> tutorialModelList) {
        this.context = context;
        tutorialModels = tutorialModelList;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The layout is inflated without attaching it, because container.addView below does the
        // attaching.
        View tutorialLayout = inflater.inflate(R.layout.item_tutorial, container, false);

        TextView tutorialTitle = tutorialLayout.findViewById(R.id.tutorial_title);
        ImageView tutorialImage = tutorialLayout.findViewById(R.id.tutorial_screen);

        tutorialTitle.setText(tutorialModels.get(position).getTitle());
        // getScreenId is used directly as a drawable resource id.
        tutorialImage.setImageResource(tutorialModels.get(position).getScreenId());

        container.addView(tutorialLayout);
        // The returned view is the key that isViewFromObject and destroyItem later receive.
        return tutorialLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned for this position.
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        // The page count is the current size of the list passed to the constructor.
        return tutorialModels.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
}
