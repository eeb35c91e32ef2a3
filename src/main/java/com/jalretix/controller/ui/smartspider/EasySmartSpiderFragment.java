/*
 * Drag-to-run control page: a vertical seek bar whose middle, progress 100, means stop, with the
 * distance from the middle choosing direction and speed. Touch-down starts the device through the
 * shared SmartSpiderViewModel, and each progress change posts direction and speed. Lifting the
 * finger stops the device while SeekHomingAsyncTask slides the thumb back to 100. The battery
 * observer works as on the basic page, and the state observer decides whether the bar can be
 * dragged.
 */
package com.jalretix.controller.ui.smartspider;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.jalretix.controller.R;
import com.jalretix.controller.widget.VerticalSeekBar;

public class EasySmartSpiderFragment extends Fragment {

    // quantity
    private ProgressBar quantityProgress;
    private ImageView quantityNumber;
    private TextView quantityTips;

    // speed
    private VerticalSeekBar verticalSeekBar;
    /**
     * Last progress reported by the seek bar; starts at the middle value 100, and the return to
     * the middle begins from it.
     */
    private int mProgress = 100;

    private SmartSpiderViewModel mViewModel;
    /**
     * The running return-to-middle task, kept so the next touch-down can cancel it.
     */
    private SeekHomingAsyncTask seekHomingAsyncTask;

    public EasySmartSpiderFragment() {
    }

    public EasySmartSpiderFragment(@NonNull SmartSpiderViewModel mViewModel) {
        this.mViewModel = mViewModel;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter hands the view model over. A page that Android rebuilds from saved state
        // takes it from the Smart spider screen that holds it.
        if (mViewModel == null) {
            mViewModel = new ViewModelProvider(requireParentFragment()).get(SmartSpiderViewModel.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_easy_smart_spider, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // quantity
        quantityProgress = view.findViewById(R.id.smart_spider_quantity_progress);
        quantityNumber = view.findViewById(R.id.smart_spider_quantity_number);
        quantityTips = view.findViewById(R.id.smart_spider_quantity_tips);

        // speed
        verticalSeekBar = view.findViewById(R.id.smart_spider_speed_seek_vertical);
        // Returning false lets the VerticalSeekBar still handle every touch and move its thumb;
        // this listener only adds the start and stop calls. Disallowing interception keeps
        // ancestors such as the ViewPager from taking over the drag.
        verticalSeekBar.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true); //请求父容器不要拦截它的touch事件
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Touch-down starts the device with no direction and the lowest speed. Thumb
                    // movement then sets both through the progress listener. A return still under
                    // way is cancelled, so it no longer moves the thumb or posts.
                    if (seekHomingAsyncTask != null) seekHomingAsyncTask.cancel(false);
                    mViewModel.postDirection(-1);
                    mViewModel.postSpeed(0);
                    mViewModel.startDevice();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The return starts from mProgress, and stopDevice is called right after it is
                    // launched.
                    seekHomingAsyncTask = new SeekHomingAsyncTask();
                    seekHomingAsyncTask.execute(mProgress);
                    mViewModel.stopDevice();
                    break;
            }
            return false;
        });
        verticalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress above 100 is up (direction 0), and 100 or below is down (1). The
                // distance from 100 picks the speed: up to 30 is 0, 31 to 60 is 1, beyond is 2.
                // For example 150 gives direction 0 and speed 1, and 20 gives direction 1 and
                // speed 2.
                mProgress = progress;
                int distance = 100 - progress;
                if (distance < 0) {
                    mViewModel.postDirection(0);
                    distance = -distance;
                } else {
                    mViewModel.postDirection(1);
                }
                if (distance <= 30) {
                    mViewModel.postSpeed(0);
                } else if (distance <= 60) {
                    mViewModel.postSpeed(1);
                } else {
                    mViewModel.postSpeed(2);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Same battery mapping and tips as the basic page.
        mViewModel.getQuantity().observe(getViewLifecycleOwner(), (value) -> {
            int quantity = mViewModel.getQuantityValue();
            if (!mViewModel.isConnected()) {
                quantityProgress.setProgress(0);
                quantityNumber.setImageResource(R.drawable.img_quantity_number_0);
                quantityTips.setText(getString(R.string.device_not_connected));
            } else {
                quantityProgress.setProgress(quantity);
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
                if (quantity <= 25) {
                    quantityTips.setText(getString(R.string.low_battery_reminder));
                } else {
                    quantityTips.setText(getString(R.string.electric_quantity_display));
                }
            }
        });

        // The bar is locked while the device is stopping (state 2) and unlocked once idle (0);
        // state 1 leaves it as it is.
        mViewModel.getState().observe(getViewLifecycleOwner(), (value) -> {
            if (value == 0) {
                verticalSeekBar.setEnabled(true);
            } else if (value == 2) {
                verticalSeekBar.setEnabled(false);
            }
        });
    }

    // 松手后将滑块逐步移回中间位置
    protected class SeekHomingAsyncTask extends AsyncTask<Integer, Integer, Void> {
        // 在后台线程中执行任务
        @Override
        protected Void doInBackground(Integer... params) {
            int progress = params[0];
            // Moves 5 per step toward 100 every 10 ms and clamps at 100, so the loop always ends:
            // from 137 it publishes 132, 127 and so on to 102, then 100 instead of 97.
            while (progress != 100) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (progress > 100) {
                    progress -= 5;
                    if (progress < 100) {
                        progress = 100;
                    }
                } else {
                    progress += 5;
                    if (progress > 100) {
                        progress = 100;
                    }
                }
                // 更新进度并更新UI
                publishProgress(progress);
            }
            return null;
        }

        // 在UI线程中更新进度
        @Override
        protected void onProgressUpdate(Integer... progress) {
            // Runs on the UI thread; setProgress triggers onProgressChanged, so each step posts
            // direction and speed again, after stopDevice has already been called.
            verticalSeekBar.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(Void result) {

        }

        @Override
        protected void onPreExecute() {

        }
    }
}
