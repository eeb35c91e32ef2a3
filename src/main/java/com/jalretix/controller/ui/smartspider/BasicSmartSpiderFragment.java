/*
 * Button-driven control page for the Smart spider device: it writes user input into the shared
 * SmartSpiderViewModel and redraws its battery, speed, direction and start views from that model's
 * LiveData. Input goes out through postSpeed, postDirection, startDevice and stopDevice, and the
 * observers added in onActivityCreated repaint the views, so the screen follows the model rather
 * than the touches. The start button starts the device only with a connection and a chosen
 * direction, and keeps it running only while held. The view fields are filled in onViewCreated,
 * before the observers that use them are added.
 */
package com.jalretix.controller.ui.smartspider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.jalretix.controller.R;
import com.jalretix.controller.ui.dialog.ModalDialog;

/**
 * Button-driven control page. The view model comes from the constructor, or from the parent
 * fragment when Android rebuilds the page, so this page and the easy page share one state.
 * Direction -1 means none, 0 up, 1 down. State 0 shows "start", 1 "starting", 2 "stopping".
 */
public class BasicSmartSpiderFragment extends Fragment {

    /**
     * Set by the constructor or in onCreate; every listener and observer on this page reads and
     * writes through it, which keeps both control pages in step.
     */
    private SmartSpiderViewModel mViewModel;

    // quantity
    private ProgressBar quantityProgress;
    private ImageView quantityNumber;
    private TextView quantityTips;

    // speed
    private SeekBar speedSeek;
    /**
     * Three speed markers; the speed observer highlights the one for speed 0, 1 or 2.
     */
    private CardView speedSlow;
    private CardView speedMedium;
    private CardView speedFast;

    // direction
    private ImageButton directionUpBtn;
    /**
     * Each direction button has a card behind it; the direction observer swaps the icon tint and
     * the card color between white and fff00000.
     */
    private CardView directionUpBtnBg;
    private ImageButton directionDownBtn;
    private CardView directionDownBtnBg;

    // start
    private TextView startText;
    private ImageButton startBtn;

    /**
     * No-argument constructor, used when Android rebuilds the page; mViewModel is then filled in
     * onCreate.
     */
    public BasicSmartSpiderFragment() {
    }

    /**
     * Used by SmartSpiderPagerAdapter to share the host screen's view model with this page.
     */
    public BasicSmartSpiderFragment(@NonNull SmartSpiderViewModel mViewModel) {
        this.mViewModel = mViewModel;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter hands the view model over. A page that Android rebuilds from saved state
        // takes it from the Smart spider screen that holds it.
        if (mViewModel == null) {
            // requireParentFragment throws if the page is not nested inside another fragment.
            mViewModel = new ViewModelProvider(requireParentFragment()).get(SmartSpiderViewModel.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_basic_smart_spider, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // quantity
        quantityProgress = view.findViewById(R.id.smart_spider_quantity_progress);
        quantityNumber = view.findViewById(R.id.smart_spider_quantity_number);
        quantityTips = view.findViewById(R.id.smart_spider_quantity_tips);

        // speed
        speedSeek = view.findViewById(R.id.smart_spider_speed_seek);
        speedSlow = view.findViewById(R.id.smart_spider_speed_slow);
        speedMedium = view.findViewById(R.id.smart_spider_speed_medium);
        speedFast = view.findViewById(R.id.smart_spider_speed_fast);

        // direction
        directionUpBtn = view.findViewById(R.id.smart_spider_direction_up_btn);
        directionUpBtnBg = view.findViewById(R.id.smart_spider_direction_up_btn_bg);
        directionDownBtn = view.findViewById(R.id.smart_spider_direction_down_btn);
        directionDownBtnBg = view.findViewById(R.id.smart_spider_direction_down_btn_bg);

        // start
        startText = view.findViewById(R.id.smart_spider_start_text);
        startBtn = view.findViewById(R.id.smart_spider_start_btn);

        // Every progress change, from a drag or from the speed observer's setProgress, is posted
        // unchanged as the speed value.
        speedSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekBar.getId() == R.id.smart_spider_speed_seek) {
                    mViewModel.postSpeed(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 滑动开始时触发的回调函数
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 滑动结束时触发的回调函数
            }
        });

        directionUpBtn.setOnClickListener((v) -> {
            // Tapping Up while up is already chosen and the device is idle clears the direction;
            // while starting or stopping the same tap keeps up, so the tap never clears the
            // direction mid-run.
            if (mViewModel.getDirectionValue() == 0 && mViewModel.getStateValue() == 0) {
                mViewModel.postDirection(-1);
            } else {
                mViewModel.postDirection(0);
            }
        });

        directionDownBtn.setOnClickListener((v) -> {
            // Mirror of the Up button: clears down only when down is chosen and the state is 0,
            // otherwise selects down.
            if (mViewModel.getDirectionValue() == 1 && mViewModel.getStateValue() == 0) {
                mViewModel.postDirection(-1);
            } else {
                mViewModel.postDirection(1);
            }
        });

        // Hold-to-run: pressing starts the device, and lifting the finger or a cancelled gesture
        // stops it. Returning true consumes every event, so no click listener on the button fires.
        startBtn.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A refused press shows a one-button tip dialog and returns before
                    // startDevice; the later ACTION_UP still reaches stopDevice.
                    if (!mViewModel.isConnected()) {
                        ModalDialog.newInstance(getContext())
                                .setTitle(getString(R.string.tips))
                                .setContent(getString(R.string.unable_start_device_tips))
                                .setShowCancel(false)
                                .show(null);
                        return true;
                    }
                    // Direction -1 (none) blocks the start the same way, with its own tip.
                    if (mViewModel.getDirectionValue() == -1) {
                        ModalDialog.newInstance(getContext())
                                .setTitle(getString(R.string.tips))
                                .setContent(getString(R.string.unable_start_direction_tips))
                                .setShowCancel(false)
                                .show(null);
                        return true;
                    }
                    mViewModel.startDevice();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mViewModel.stopDevice();
                    break;
            }
            return true;
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Observers are bound to the view lifecycle owner, so they end with the view and are added
        // again for each new view.
        super.onActivityCreated(savedInstanceState);

        mViewModel.getQuantity().observe(getViewLifecycleOwner(), (value) -> {
            // The observer reads the current value through getQuantityValue together with the
            // connection flag, so a disconnected device shows 0 and the not-connected tip whatever
            // quantity was posted.
            int quantity = mViewModel.getQuantityValue();
            if (!mViewModel.isConnected()) {
                quantityProgress.setProgress(0);
                quantityNumber.setImageResource(R.drawable.img_quantity_number_0);
                quantityTips.setText(getString(R.string.device_not_connected));
            } else {
                quantityProgress.setProgress(quantity);
                // Battery image buckets: above 75 shows 100, 51 to 75 shows 75, 26 to 50 shows 50,
                // 6 to 25 shows 25, and 5 or less shows 0. For example 60 gives the 75 image with
                // the normal tip, and 20 gives the 25 image with the low battery reminder.
                if (quantity > 75) {
                    quantityNumber.setImageResource(R.drawable.img_quantity_number_100);
                } else if (quantity > 50) {
                    quantityNumber.setImageResource(R.drawable.img_quantity_number_75);
                } else if (quantity > 25) {
                    quantityNumber.setImageResource(R.drawable.img_quantity_number_50);
                } else if (quantity > 5) {
                    quantityNumber.setImageResource(R.drawable.img_quantity_number_25);
                } else {
                    quantityNumber.setImageResource(R.drawable.img_quantity_number_0);
                }
                // The warning begins at 25 itself, so 25 shows the 25 image together with the low
                // battery reminder.
                if (quantity <= 25) {
                    quantityTips.setText(getString(R.string.low_battery_reminder));
                } else {
                    quantityTips.setText(getString(R.string.electric_quantity_display));
                }
            }
        });

        mViewModel.getSpeed().observe(getViewLifecycleOwner(), (value) -> {
            speedSeek.setProgress(value);
            // All three markers are cleared first so only the current speed is highlighted; a
            // value other than 0, 1 or 2 leaves none highlighted.
            speedSlow.setCardBackgroundColor(getResources().getColor(R.color.transparent));
            speedMedium.setCardBackgroundColor(getResources().getColor(R.color.transparent));
            speedFast.setCardBackgroundColor(getResources().getColor(R.color.transparent));
            switch (value) {
                case 0:
                    speedSlow.setCardBackgroundColor(getResources().getColor(R.color.fff00000));
                    break;
                case 1:
                    speedMedium.setCardBackgroundColor(getResources().getColor(R.color.fff00000));
                    break;
                case 2:
                    speedFast.setCardBackgroundColor(getResources().getColor(R.color.fff00000));
                    break;
            }
        });

        mViewModel.getDirection().observe(getViewLifecycleOwner(), (value) -> {
            // Direction 0 fills the Up card with fff00000 and tints its icon white, 1 does the
            // same for Down, and -1 or any other value leaves both cards white with fff00000
            // icons.
            if (value == 0) {
                directionUpBtn.setColorFilter(getResources().getColor(R.color.white));
                directionUpBtnBg.setCardBackgroundColor(getResources().getColor(R.color.fff00000));
                directionDownBtn.setColorFilter(getResources().getColor(R.color.fff00000));
                directionDownBtnBg.setCardBackgroundColor(getResources().getColor(R.color.white));
            } else if (value == 1) {
                directionUpBtn.setColorFilter(getResources().getColor(R.color.fff00000));
                directionUpBtnBg.setCardBackgroundColor(getResources().getColor(R.color.white));
                directionDownBtn.setColorFilter(getResources().getColor(R.color.white));
                directionDownBtnBg.setCardBackgroundColor(getResources().getColor(R.color.fff00000));
            } else {
                directionUpBtn.setColorFilter(getResources().getColor(R.color.fff00000));
                directionUpBtnBg.setCardBackgroundColor(getResources().getColor(R.color.white));
                directionDownBtn.setColorFilter(getResources().getColor(R.color.fff00000));
                directionDownBtnBg.setCardBackgroundColor(getResources().getColor(R.color.white));
            }
        });

        mViewModel.getState().observe(getViewLifecycleOwner(), (value) -> {
            // State 1 leaves the enabled flag untouched, so the button stays usable while
            // starting; only state 2 disables it, and state 0 enables it again.
            if (value == 0) {
                startBtn.setImageResource(R.drawable.img_smart_spider_stop);
                startText.setText(getString(R.string.start));
                startBtn.setEnabled(true);
            } else if (value == 1) {
                startBtn.setImageResource(R.drawable.img_smart_spider_start);
                startText.setText(getString(R.string.starting));
            } else if (value == 2) {
                startBtn.setImageResource(R.drawable.img_smart_spider_start);
                startText.setText(R.string.stopping);
                startBtn.setEnabled(false);
            }
        });
    }
}
