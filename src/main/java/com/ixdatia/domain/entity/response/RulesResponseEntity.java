/*
 * Holds a season name, an address and a list of Rule objects, exposed only through getters with no
 * setters.
 */
package com.ixdatia.domain.entity.response;

import java.util.List;

public class RulesResponseEntity {
    private String season;
    private List<Rule> rules;
    private String address;

    public String getSeason() {
        return season;
    }

    public String getAddress() {
        return address;
    }

    public List<Rule> getRules() {
        return rules;
    }
}
