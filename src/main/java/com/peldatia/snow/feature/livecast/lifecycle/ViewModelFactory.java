/*
 * Creates view models for one activity. Classes derived from MediatorViewModel are built by
 * reflection through a public constructor taking a ViewModelProvider. That provider is made from
 * the same activity and this factory, so lookups through it share the activity's store. Every
 * other class is left to the default factory.
 */
package com.peldatia.snow.feature.livecast.lifecycle;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ViewModelFactory extends ViewModelProviders.DefaultFactory {

    private FragmentActivity activity;

    public ViewModelFactory(FragmentActivity activity) {
        super(activity.getApplication());
        this.activity = activity;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        ViewModel viewModel;
        // isAssignableFrom accepts MediatorViewModel and every subclass of it.
        if (MediatorViewModel.class.isAssignableFrom(modelClass)) {
            try {
                // instantiate viewModel with constructor with ViewModelProvider argument
                ViewModelProvider viewModelProvider = ViewModelProviders.of(activity, this);
                // getConstructor finds only public constructors, so the class must declare a
                // public one with exactly this parameter type.
                Constructor<T> constructor = modelClass.getConstructor(ViewModelProvider.class);
                viewModel = constructor.newInstance(viewModelProvider);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (InstantiationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        } else {
            // The default factory gives AndroidViewModel subclasses the activity's Application and
            // builds other classes with a no-argument constructor.
            viewModel = super.create(modelClass);
        }
        return (T) viewModel;
    }


}
