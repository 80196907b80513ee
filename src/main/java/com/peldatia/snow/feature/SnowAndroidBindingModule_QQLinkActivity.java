package com.peldatia.snow.feature;

import com.peldatia.snow.sns.QQLinkActivity;

import dagger.android.AndroidInjector;

public abstract class SnowAndroidBindingModule_QQLinkActivity {
  /**
   * Subcomponent that injects the members of a QQLinkActivity instance.
   */
  public interface QQLinkActivitySubcomponent extends AndroidInjector<QQLinkActivity> {
    abstract class Builder extends AndroidInjector.Builder<QQLinkActivity> {
    }
  }
}
