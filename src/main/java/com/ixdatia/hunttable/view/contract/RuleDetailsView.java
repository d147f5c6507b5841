/*
 * Single callback through which area geodata reaches the view; FavoriteDetailsFragment draws it as
 * map polygons.
 */
package com.ixdatia.hunttable.view.contract;

import com.ixdatia.domain.entity.response.AreaEntity;

import java.util.List;

public interface RuleDetailsView {
    void drawRuleArea(List<AreaEntity> result);
}
