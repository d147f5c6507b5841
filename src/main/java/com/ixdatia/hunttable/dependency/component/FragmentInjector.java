/*
 * Declares one inject overload per fragment class; Java chooses the overload from the argument's
 * compile-time type, so a caller must pass a reference typed as the concrete fragment, such as
 * RulesFragment, for a matching overload to be found. A reference typed only as a common fragment
 * superclass matches none of these and will not compile.
 */
package com.ixdatia.hunttable.dependency.component;

import com.ixdatia.hunttable.view.fragment.AnimalsFragment;
import com.ixdatia.hunttable.view.fragment.FavoriteDetailsFragment;
import com.ixdatia.hunttable.view.fragment.FavoritesFragment;
import com.ixdatia.hunttable.view.fragment.MapWidgetFragment;
import com.ixdatia.hunttable.view.fragment.RuleDetailsFragment;
import com.ixdatia.hunttable.view.fragment.RulesFragment;
import com.ixdatia.hunttable.view.fragment.SettingsFragment;
import com.ixdatia.hunttable.view.fragment.WeatherFragment;
import com.ixdatia.hunttable.view.fragment.tabs.RuleListTabFragment;

public interface FragmentInjector {
    void inject(RulesFragment rulesFragment);

    void inject(FavoritesFragment favoriteFragment);

    void inject(MapWidgetFragment mapWidgetFragment);

    void inject(RuleDetailsFragment ruleDetailsFragment);

    void inject(WeatherFragment weatherFragment);

    void inject(AnimalsFragment animalsFragment);

    void inject(SettingsFragment settingsFragment);

    void inject(FavoriteDetailsFragment favoriteDetailsFragment);

    void inject(RuleListTabFragment ruleListTabFragment);
}
