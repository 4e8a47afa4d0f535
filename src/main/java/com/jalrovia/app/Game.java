package com.jalrovia.app;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

public class Game extends android.support.v7.app.AppCompatActivity {
    private ImageView reelImage1, reelImage2, reelImage3, reelImage4, reelImage5, reelImage6, reelImage7, reelImage8, reelImage9, reelImage10, reelImage11, reelImage12, reelImage13, reelImage14, reelImage15, reelImage16, reelImage17, reelImage18;
    private Button spinButton, betButton, instructionsButton;
    private TextView messageText, coinsText;
    private int bet = 10, coins = 200;
    private ImageRotator reel1, reel2, reel3, reel4, reel5, reel6, reel7, reel8, reel9, reel10, reel11, reel12, reel13, reel14, reel15, reel16, reel17, reel18;
    private boolean spinning;
    public static final Random random = new Random();
    public static long randomInRange(long min, long max) {
        return (long)(random.nextDouble() * (max - min)) + min;
    }
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        reelImage1 = (ImageView) findViewById(R.id.img1);
        reelImage2 = (ImageView) findViewById(R.id.img2);
        reelImage3 = (ImageView) findViewById(R.id.img3);
        reelImage4 = (ImageView) findViewById(R.id.img4);
        reelImage5 = (ImageView) findViewById(R.id.img5);
        reelImage6 = (ImageView) findViewById(R.id.img6);
        reelImage7 = (ImageView) findViewById(R.id.img7);
        reelImage8 = (ImageView) findViewById(R.id.img8);
        reelImage9 = (ImageView) findViewById(R.id.img9);
        reelImage10 = (ImageView) findViewById(R.id.img10);
        reelImage11 = (ImageView) findViewById(R.id.img11);
        reelImage12 = (ImageView) findViewById(R.id.img12);
        reelImage13 = (ImageView) findViewById(R.id.img13);
        reelImage14 = (ImageView) findViewById(R.id.img14);
        reelImage15 = (ImageView) findViewById(R.id.img15);
        reelImage16 = (ImageView) findViewById(R.id.img16);
        reelImage17 = (ImageView) findViewById(R.id.img17);
        reelImage18 = (ImageView) findViewById(R.id.img18);

        spinButton = (Button) findViewById(R.id.btn);
        betButton = (Button) findViewById(R.id.bet);
        instructionsButton = (Button) findViewById(R.id.instr);

        messageText = (TextView) findViewById(R.id.msg);
        coinsText = (TextView) findViewById(R.id.coins);

        messageText.setEnabled(false);

        instructionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(Game.this);
                alert.setTitle(R.string.instr_title).setCancelable(true).setMessage(R.string.instr_message).setPositiveButton(R.string.instr_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) { }
                });
                android.support.v7.app.AlertDialog dialog = alert.create();
                dialog.show();
            }
        });

        spinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bet > coins) {
                    Toast.makeText(Game.this, "Вам не хватает монет", Toast.LENGTH_LONG).show();
                }else if (spinning) {
                    reel1.stopRotating();
                    reel2.stopRotating();
                    reel3.stopRotating();
                    reel4.stopRotating();
                    reel5.stopRotating();
                    reel6.stopRotating();
                    reel7.stopRotating();
                    reel8.stopRotating();
                    reel9.stopRotating();
                    reel10.stopRotating();
                    reel11.stopRotating();
                    reel12.stopRotating();
                    reel13.stopRotating();
                    reel14.stopRotating();
                    reel15.stopRotating();
                    reel16.stopRotating();
                    reel17.stopRotating();
                    reel18.stopRotating();
                    messageText.setVisibility(View.VISIBLE);

                    int points = 0;

                    if (reel1.index == reel2.index && reel2.index == reel3.index && reel3.index == reel4.index && reel4.index == reel5.index && reel5.index == reel6.index) {
                        points = 10;
                    }
                    else if (((reel1.index == reel2.index && reel2.index == reel3.index && reel3.index == reel4.index && reel4.index == reel5.index)
                            && reel5.index != reel6.index) || (reel1.index != reel2.index && reel2.index == reel3.index && reel3.index == reel4.index && reel4.index == reel5.index && reel5.index == reel6.index)) {
                        points = 5;
                    }

                    int points1 = 0;

                    if (reel7.index == reel8.index && reel8.index == reel9.index && reel9.index == reel10.index && reel10.index == reel11.index && reel11.index == reel12.index){
                        points1 = 10;
                    }
                    else if (((reel7.index == reel8.index && reel8.index == reel9.index && reel9.index == reel10.index && reel10.index == reel11.index)
                            && reel11.index != reel12.index) || (reel7.index != reel8.index && reel8.index == reel9.index && reel9.index == reel10.index && reel10.index == reel11.index && reel11.index == reel12.index)) {
                        points1 = 5;
                    }

                    int points2 = 0;

                    if (reel13.index == reel14.index && reel14.index == reel15.index && reel15.index == reel16.index && reel16.index == reel17.index && reel17.index == reel18.index){
                        points2 = 10;
                    }
                    else if (((reel13.index == reel14.index && reel14.index == reel15.index && reel15.index == reel16.index && reel16.index == reel17.index)
                            && reel17.index != reel18.index) || (reel13.index != reel14.index && reel14.index == reel15.index && reel15.index == reel16.index && reel16.index == reel17.index && reel17.index == reel18.index)){
                        points2 = 5;
                    }

                    if ((points + points1+ points2) > 0) {
                        coins = coins + ((bet * (points + points1+ points2)));
                        messageText.setText("Вы выиграли " + (points + points1+points2) * bet + " монет");
                        coinsText.setText(coins + " монет");
                    }else {
                        coins = coins - bet;
                        messageText.setText("Вы проиграли " + bet + " монет");
                        coinsText.setText(coins + " монет");
                    }

                    spinButton.setText("Крутить!");
                    spinning = false;
                }else {
                    reel1 = new ImageRotator(new ImageRotator.ImageChangeListener() {
                        @Override
                        public void onImageChanged(final int resId) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    reelImage1.setImageResource(resId);
                                }
                            });
                        }
                    }, 200, randomInRange(0,200));
                    reel1.start();

                    reel2 = new ImageRotator(new ImageRotator.ImageChangeListener() {
                        @Override
                        public void onImageChanged(final int resId) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    reelImage2.setImageResource(resId);
                                }
                            });
                        }
                    }, 200, randomInRange(150,400));
                    reel2.start();

                    reel3 = new ImageRotator(new ImageRotator.ImageChangeListener() {
                        @Override
                        public void onImageChanged(final int resId) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    reelImage3.setImageResource(resId);
                                }
                            });
                        }
                    }, 200, randomInRange(0,400));
                    reel3.start();

                    reel4 = new ImageRotator(new ImageRotator.ImageChangeListener() {
                        @Override
                        public void onImageChanged(final int resId) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    reelImage4.setImageResource(resId);
                                }
                            });
                        }
                    }, 200, randomInRange(150,400));
                    reel4.start();

                    reel5 = new ImageRotator(new ImageRotator.ImageChangeListener() {
                        @Override
                        public void onImageChanged(final int resId) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    reelImage5.setImageResource(resId);
                                }
                            });
                        }
                    }, 200, randomInRange(0,400));
                    reel5.start();

                    reel6 = new ImageRotator(new ImageRotator.ImageChangeListener() {
                        @Override
                        public void onImageChanged(final int resId) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    reelImage6.setImageResource(resId);
                                }
                            });
                        }
                    }, 200, randomInRange(0,200));
                    reel6.start();

                    reel7 = new ImageRotator(new ImageRotator.ImageChangeListener() {
                        @Override
                        public void onImageChanged(final int resId) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    reelImage7.setImageResource(resId);
                                }
                            });
                        }
                    }, 200, randomInRange(0,200));
                    reel7.start();

                    reel8= new ImageRotator(new ImageRotator.ImageChangeListener() {
                        @Override
                        public void onImageChanged(final int resId) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    reelImage8.setImageResource(resId);
                                }
                            });
                        }
                    }, 200, randomInRange(150,400));
                    reel8.start();

                    reel9 = new ImageRotator(new ImageRotator.ImageChangeListener() {
                        @Override
                        public void onImageChanged(final int resId) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    reelImage9.setImageResource(resId);
                                }
                            });
                        }
                    }, 200, randomInRange(0,400));
                    reel9.start();

                    reel10 = new ImageRotator(new ImageRotator.ImageChangeListener() {
                        @Override
                        public void onImageChanged(final int resId) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    reelImage10.setImageResource(resId);
                                }
                            });
                        }
                    }, 200, randomInRange(150,400));
                    reel10.start();

                    reel11= new ImageRotator(new ImageRotator.ImageChangeListener() {
                        @Override
                        public void onImageChanged(final int resId) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    reelImage11.setImageResource(resId);
                                }
                            });
                        }
                    }, 200, randomInRange(0, 400));
                    reel11.start();

                    reel12 = new ImageRotator(new ImageRotator.ImageChangeListener() {
                        @Override
                        public void onImageChanged(final int resId) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    reelImage12.setImageResource(resId);
                                }
                            });
                        }
                    }, 200, randomInRange(0,200));
                    reel12.start();

                    reel13 = new ImageRotator(new ImageRotator.ImageChangeListener() {
                        @Override
                        public void onImageChanged(final int resId) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    reelImage13.setImageResource(resId);
                                }
                            });
                        }
                    }, 200, randomInRange(0,400));
                    reel13.start();

                    reel14 = new ImageRotator(new ImageRotator.ImageChangeListener() {
                        @Override
                        public void onImageChanged(final int resId) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    reelImage14.setImageResource(resId);
                                }
                            });
                        }
                    }, 200, randomInRange(150,400));
                    reel14.start();

                    reel15 = new ImageRotator(new ImageRotator.ImageChangeListener() {
                        @Override
                        public void onImageChanged(final int resId) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    reelImage15.setImageResource(resId);
                                }
                            });
                        }
                    }, 200, randomInRange(0,400));
                    reel15.start();

                    reel16= new ImageRotator(new ImageRotator.ImageChangeListener() {
                        @Override
                        public void onImageChanged(final int resId) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    reelImage16.setImageResource(resId);
                                }
                            });
                        }
                    }, 200, randomInRange(0, 200));
                    reel16.start();

                    reel17 = new ImageRotator(new ImageRotator.ImageChangeListener() {
                        @Override
                        public void onImageChanged(final int resId) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    reelImage17.setImageResource(resId);
                                }
                            });
                        }
                    }, 200, randomInRange(0,200));
                    reel17.start();

                    reel18 = new ImageRotator(new ImageRotator.ImageChangeListener() {
                        @Override
                        public void onImageChanged(final int resId) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    reelImage18.setImageResource(resId);
                                }
                            });
                        }
                    }, 200, randomInRange(150,400));
                    reel18.start();

                    spinButton.setText("Остановить!");
                    messageText.setVisibility(View.INVISIBLE);
                    messageText.setText("");

                    spinning = true;
                }
            }
        });

        betButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spinning) {
                    return;
                }
                if (bet < 100) {
                    bet += 10;
                }else {
                    bet = 10;
                }

                betButton.setText(bet + " МОНЕТ");
            }
        });
    }
}
