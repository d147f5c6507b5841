/*
 * Empty interface with no methods, so implementing it requires nothing.
 */
package com.ixdatia.hunttable.view.contract;

public interface MapWidgetView {
}
