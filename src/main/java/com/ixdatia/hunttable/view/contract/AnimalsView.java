/*
 * Empty contract that AnimalsFragment implements; it declares no methods to provide.
 */
package com.ixdatia.hunttable.view.contract;

public interface AnimalsView {
}
