/*
 * Hosts the live cast publisher screen. It checks that the local Realm file is valid and starts
 * creating the live cast from an optional response passed in the intent. It then adds
 * LiveCastPublisherFragment, which gets first say over the back button. Errors from the create
 * call are sorted by server error code into an error window, a retry dialog or a printed stack
 * trace. Three static starters launch it for a result with the same request code.
 */
package com.peldatia.snow.feature.livecast.publisher;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.component.ErrorWindowCompat;
import com.peldatia.nb.common.component.listener.IOnBackPressedListener;
import com.peldatia.nb.common.network.error.SnowApiServerException;
import com.peldatia.snow.R;
import com.peldatia.snow.database.InvalidRealmFileChecker;
import com.peldatia.snow.exception.SnowExceptionHandler;
import com.peldatia.snow.feature.livecast.common.BaseLiveCastActivity;
import com.peldatia.snow.feature.livecast.common.LiveCastInfoViewModel;
import com.peldatia.snow.feature.livecast.lifecycle.ViewModelFactory;
import com.peldatia.snow.feature.livecast.publisher.create.LiveCastPublisherViewModel;
import com.peldatia.snow.object.response.livecast.LiveCastCreateResponse;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.Subscription;

public class LiveCastPublisherActivity extends BaseLiveCastActivity {

    /**
     * Built through ViewModelFactory and scoped to this activity, so it survives configuration
     * changes.
     */
    private LiveCastPublisherViewModel publisherViewModel;
    /**
     * Taken from the activity's view model store and marked in onCreate as the user's own cast.
     */
    private LiveCastInfoViewModel infoViewModel;
    /**
     * Set to the publisher fragment at the end of onCreate; stays null when Realm validation
     * fails.
     */
    private IOnBackPressedListener backPressedListener;
    /**
     * Held so onDestroy can cancel the pending create call.
     */
    private Subscription createSubscription;



    @Override
    public int getLayoutResId() {
        return R.layout.act_live_cast_publisher;
    }

    @Override
    public int getContainerId() {
        return R.id.fragment_container_view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Without a listener, or when it returns false, the default back handling runs.
        if (backPressedListener!=null) {
            if (backPressedListener.onBackPressed()) {
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // View models are fetched before the Realm check, so they exist even when onCreate returns
        // early.
        publisherViewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(LiveCastPublisherViewModel.class);
        infoViewModel = ViewModelProviders.of(this).get(LiveCastInfoViewModel.class);

        // On an invalid Realm file a dialog is shown and setup stops here; its OK button finishes
        // the activity.
        if (!initializeRealmIfValid()) {
            return;
        }

        infoViewModel.setMine(true);

        Bundle bundle = getIntent().getExtras();

        boolean fromCountDown = false;

        LiveCastCreateResponse response = null;

        if (bundle!=null) {
            // Missing keys give false and null, so a launch without these extras sets enabled to
            // false and passes a null response.
            fromCountDown = bundle.getBoolean("count_down_finished");
            response = bundle.getParcelable("live_cast_create_response");
        }

        publisherViewModel.getEnabled().setValue(fromCountDown);

        // Starts before the fragment is added; its outcome is observed on the main thread.
        subscribeToCreate(response);

        LiveCastPublisherFragment publisherFragment = new LiveCastPublisherFragment();

        // On re-creation the saved state is copied into the new fragment's arguments; on a first
        // launch the intent extras, possibly null, are used.
        if (savedInstanceState!=null) {
            publisherFragment.setArguments(new Bundle(savedInstanceState));
        } else {
            publisherFragment.setArguments(getIntent().getExtras());
        }

        addFragment(publisherFragment);

        // LiveCastPublisherFragment must implement IOnBackPressedListener for this assignment.
        this.backPressedListener = publisherFragment;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (infoViewModel.getCreateResponseData()==null) {
        }
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate stopped at the Realm check.
        if (createSubscription!=null) {
            createSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Launches for a result with request code 9001, the code all three starters share.
     */
    public static void start(
            Activity context,
            LiveCastCreateResponse response
    ) {
        Bundle bundle = new Bundle();

        bundle.putParcelable("live_cast_create_response", response);

        Intent intent = new Intent(context, LiveCastPublisherActivity.class);

        intent.putExtras(bundle);

        context.startActivityForResult(intent, 9001);

    }

    /**
     * No extras, so onCreate sees a null bundle: enabled is false and the create response is null.
     */
    public static void startFromFragment(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), LiveCastPublisherActivity.class);
        fragment.startActivityForResult(intent, 9001);
    }

    public static void startFromFragmentWithResponse(Fragment fragment, LiveCastCreateResponse response) {
        Bundle bundle = new Bundle();

        bundle.putParcelable("live_cast_create_response", response);

        Intent intent = new Intent(fragment.getActivity(), LiveCastPublisherActivity.class);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, 9001);
    }

    private void subscribeToCreate(LiveCastCreateResponse createResponse) {
        // Success is ignored through the empty action; only errors are handled.
        createSubscription = publisherViewModel.createLiveCast(createResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Actions.empty(), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        try {
                            // Rethrows so the error can be sorted by type in the catch clauses
                            // below.
                            SnowExceptionHandler.rethrow(throwable);
                        } catch (SnowApiServerException ex) {
                            // Code 701 shows the error window with the given key, 700 offers a
                            // retry dialog, and any other server code is only printed.
                            if (ex.getCode() == 701) {
                                ErrorWindowCompat.showError("LIVECAST_OPERATION_NOT_PERMITTED");
                            } else if (ex.getCode() == 700) {
                                showTryAgainDialog();
                            } else {
                                ex.printStackTrace();
                            }

                        } catch (Throwable e) {
                            // Any error that is not a server exception is only printed.
                            e.printStackTrace();
                        }
                    }
                });
    }

    final void showTryAgainDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(R.string.live_cast_try_again_msg)
                    .setPositiveButton(R.string.confirm_dialog_btn_ok, null);

        builder.create().show();
    }

    private boolean initializeRealmIfValid() {
        InvalidRealmFileChecker invalidRealmFileChecker = new InvalidRealmFileChecker();
        // When the file is invalid, initializeRealm is never called.
        if (!invalidRealmFileChecker.isRealmFileValid()) {
            showMessageDialog(R.string.common_temporarily_problem);
            return false;
        }

        NbApplication.getInstance().initializeRealm();
        return true;
    }

    private void showMessageDialog(int messageId) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setMessage(messageId);
        alertBuilder.setPositiveButton(R.string.confirm_dialog_btn_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                finish();
            }
        });
        // Not cancelable, so the only way out is OK, which finishes the activity.
        alertBuilder.setCancelable(false);
        alertBuilder.create().show();
    }


}
