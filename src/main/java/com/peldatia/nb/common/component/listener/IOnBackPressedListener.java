package com.peldatia.nb.common.component.listener;

/**
 * Implemented by fragments so the hosting Activity can ask them about a back press first.
 */
public interface IOnBackPressedListener {
	/**
	 * 
	 * @return false : Activity 에서 일차적으로 처리 한다. ( back button 동작을 Fragment 에서 처리하고 싶지 않을 때 )
	 * 			true : Fragment 에서 처리 한다.
	 */
	boolean onBackPressed();
}
