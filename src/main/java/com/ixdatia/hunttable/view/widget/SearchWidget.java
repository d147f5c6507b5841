/*
 * Search box view that filters a rule list held by a callback as the user types. When the box is
 * empty, each text change hands the callback's full list back unchanged. Otherwise it builds a new
 * list of the rules whose animal or area name contains the typed text, ignoring case, and passes
 * that to the callback's filteredRuleList. setOnSearchCallback has to be called before any text
 * changes, because the watcher uses the callback on every edit.
 */
package com.ixdatia.hunttable.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdatia.data.net.wrapper.RuleViewModel;
import com.ixdatia.hunttable.R;
import com.ixdatia.hunttable.common.callbacks.OnSearchCallback;

import java.util.ArrayList;
import java.util.List;

/*
 * Custom view { Search }
 */
public class SearchWidget extends FrameLayout implements View.OnClickListener {

    private Context context;

    private View root;
    @BindView(R.id.fsn_search_input) EditText searchInput;
    @BindView(R.id.icon_search) View iconSearch;

    private OnSearchCallback onSearchCallback;

    public SearchWidget(@NonNull Context context) {
        this(context, null);
    }

    public SearchWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        root = inflate(context, R.layout.fsn_search_layout, this);
        root.setOnClickListener(this);
        ButterKnife.bind(root);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box restores the complete list rather than filtering by an empty
                // string.
                if (s.toString().isEmpty()) {
                    onSearchCallback.filteredRuleList(onSearchCallback.getRuleList());
                } else {
                    loadFilteredRuleList(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Example: the filter "Elk" keeps a rule with animal "elk" or area "Elkhorn" but drops one
     * with animal "Deer" in area "North". When the callback's list is null, nothing is passed
     * back, so the previous results stay shown.
     */
    private void loadFilteredRuleList(String filter) {
        List<RuleViewModel> filteredRuleList = new ArrayList<>();

        if (onSearchCallback.getRuleList() != null) {
            for (RuleViewModel rule : onSearchCallback.getRuleList()) {
                if (rule.getAnimal().toLowerCase().contains(filter.toLowerCase()) ||
                        rule.getAreaName().toLowerCase().contains(filter.toLowerCase())) {
                    filteredRuleList.add(rule);
                }
            }
            onSearchCallback.filteredRuleList(filteredRuleList);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Adds another watcher alongside the filtering one, and both run on each edit.
     */
    public void addTextWatcher(TextWatcher textWatcher) {
        searchInput.addTextChangedListener(textWatcher);
    }

    /**
     * Set visibility of the search Icon.
     */
    public void setIconVisibility(boolean isVisible) {
        if (isVisible) {
            iconSearch.setVisibility(View.VISIBLE);
        } else {
            // GONE frees the icon's space in the layout, unlike INVISIBLE.
            iconSearch.setVisibility(View.GONE);
        }
    }

    /**
     * Set hint text of the search input.
     */
    public void setHint(String hint) {
        searchInput.setHint(hint);
    }

    /**
     * Get the search input text.
     */
    public String getSearchText() {
        return searchInput.getText().toString();
    }

    /**
     * Clear the search input data.
     */
    public void clear() {
        // Setting empty text fires the watcher, which hands the full list back to the callback.
        searchInput.setText("");
    }

    public void setOnSearchCallback(OnSearchCallback onSearchCallback) {
        this.onSearchCallback = onSearchCallback;
    }
}
