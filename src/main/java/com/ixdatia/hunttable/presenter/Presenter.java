/*
 * Lifecycle contract for presenters: attach a view, then resume, pause and destroy.
 */
package com.ixdatia.hunttable.presenter;

import com.ixdatia.hunttable.view.contract.BaseView;

public interface Presenter {

	void initWithView(BaseView baseView);

	void resume();

	void pause();

	void destroy();
}
