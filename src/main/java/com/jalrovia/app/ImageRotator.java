package com.jalrovia.app;

public class ImageRotator extends Thread {

    interface ImageChangeListener {
        void onImageChanged(int imageRes);
    }

    private static int[] slotImages = new int[] {R.drawable.slot1, R.drawable.slot2, R.drawable.slot3, R.drawable.slot4, R.drawable.slot5, R.drawable.slot6};
    private long delayMillis;
    private long startDelayMillis;
    public int index;
    private volatile boolean running;
    private ImageChangeListener listener;

    public ImageRotator(ImageChangeListener listener, long delayMillis, long startDelayMillis) {
        this.listener = listener;
        this.delayMillis = delayMillis;
        this.startDelayMillis = startDelayMillis;
        this.index = 0;
        this.running = true;
    }

    public void advance() {
        index++;
        if (index == slotImages.length) index = 0;
    }

    public void stopRotating() {
        this.running = false;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(startDelayMillis);
        } catch (InterruptedException e) {
        }
        while (running) {
            try {
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
            }
            advance();
            if (listener != null) listener.onImageChanged(slotImages[index]);
        }
    }
}
