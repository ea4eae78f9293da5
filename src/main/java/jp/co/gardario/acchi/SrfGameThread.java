/*
 * Runs the game loop on its own thread: each pass locks the SurfaceHolder canvas, draws the screen
 * for the current mode, checks input and timers to choose the next mode, then swaps image sets and
 * waits so frames are at least 16 ms apart. The UI thread feeds input through setTouchPosition,
 * setDraggingPosition and setDragCancelPosition. They store points in the receiver of whichever
 * parameter object the current mode reads, and both threads lock that object while using it. Mode
 * numbers carry the flow: 1 loads images, 2 is the start screen, 3 to 8 the janken round, 21 to 23
 * the pointing round, and 31 and 32 the win and lose screens. Outcomes and sound cues go to the
 * screen thread as empty Handler messages.
 */
package jp.co.gardario.acchi;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Random;

/**
 * ゲーム本体です．
 */

public class SrfGameThread extends Thread {

    /**
     * ゲーム画面背景色 Red
     */
    public final static int backgroundR = 0;
    /**
     * ゲーム画面背景色 Green
     */
    public final static int backgroundG = 0;
    /**
     * ゲーム画面背景色 Blue
     */
    public final static int backgroundB = 0;

    /**
     * フリック判定の閾値です．
     */
    public final static float flickThreshold = 25.0f;

    /**
     * スレッドの実行を制御するフラグです．
     */
    private boolean running = true;

    /**
     * ゲームの制御フラグです．
     */
    private int mode = 1;

    /**
     * 進行状況を示すカウンタです．
     */
    private int gameCounter = 0;

    /**
     * 表示するバルーンを示すインデックスです．
     */
    private int balloonIndex = -1;

    /**
     * アッチむいてホイの勝利回数カウンタです．
     */
    private int winCounter = 0;

    /**
     * 画面要素を描画する際に使われるSurfaceViewです．
     */
    private final SurfaceView view;

    /**
     * 画面要素を描画する際に使われるSurfaceHolderです．
     */
    private final SurfaceHolder holder;

    /**
     * ゲーム用スレッドから画面用スレッドを動かす際に仲介するHandlerです．
     */
    private final Handler handler;

    /**
     * 画面要素の描画に必要な画像群です．
     */
    private final FigGrCommon figGrCommon;
    /**
     * The janken, acchi and result image sets are loaded and unloaded by run through prepare and
     * destroy as play moves between rounds, while figGrCommon is prepared once in mode 1 and never
     * destroyed here.
     */
    private final FigGrJanken figGrJanken;
    private final FigGrAcchi figGrAcchi;
    private final FigGrResult figGrResult;

    /**
     * ゲームパラメータです．各モード共通部分です．
     */
    public final ParamCommon paramCommon = new ParamCommon();
    /**
     * ゲームパラメータです．じゃんけん用部分です．
     */
    public final ParamJanken paramJanken = new ParamJanken();
    /**
     * ゲームパラメータです．あっちむいてホイ部分です．
     */
    public final ParamAcchi paramAcchi = new ParamAcchi();
    /**
     * ゲームパラメータです．結果画面部分です．
     */
    public final ParamResult paramResult = new ParamResult();
    
    /**
     * 画面上のイベントを受け取るリスナ（収集）です．
     */
    public final CGestureReceiver gestureReceptor =  new CGestureReceiver();

    /**
     * 時刻に関するユーティリティクラス
     */
    private final CTimeKeeper timeKeeper = new CTimeKeeper();

    /**
     * コンストラクタです．
     *
     * @param view ゲーム用表示サーフェイス
     * @param holder ゲーム用サーフェイスホルダ
     * @param handler 画面用スレッドへメッセージを送るハンドラ
     */
    public SrfGameThread(SurfaceView  view, SurfaceHolder holder, Handler handler) {
        // Only stores the surface objects and creates the image-set holders. Images are loaded
        // later on the game thread in mode 1, because loading needs the canvas size.
        this.view = view;
        this.holder = holder;
        this.handler = handler;

        this.figGrCommon = new FigGrCommon();
        this.figGrJanken = new FigGrJanken();
        this.figGrAcchi = new FigGrAcchi();
        this.figGrResult = new FigGrResult();
    }

    /**
     * スレッド実行中の状態を返します．
     * @return 実行状態
     */
    public synchronized boolean isRunning() {
        return this.running;
    }

    /**
     * このスレッドの実行状態を設定します．
     * @param run 実行状態
     */
    public synchronized void setRunning(boolean run) {
        // run checks this flag at the top of each pass, so setting it to false ends the loop after
        // the current frame is posted and paced.
        this.running = run;
    }

    /**
     * 現在のモード値を取得します．
     * @return 現在のモード
     */
    public synchronized int getMode() {
        // Mode is read and written under this object's lock because the UI-thread touch callbacks
        // route input by it while run changes it.
        return this.mode;
    }

    /**
     * 現在のモード値を設定します．
     * @param mode 設定するモード
     */
    public synchronized void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * アッチむいてホイの勝利回数を返します．
     * @return アッチむいてホイの勝利回数です
     */
    public int getWinCounter() {
        // run raises this after each won pointing round, sets it to 0 after a lost one, and
        // drawWinCounter shows values 1 to 3.
        return winCounter;
    }

    /**
     * アッチむいてホイの勝利回数を設定します．
     * @param counter アッチむいてホイの勝利回数です
     */
    public void setWinCounter(int counter) {
        this.winCounter = counter;
    }

    /**
     * タッチ操作の開始位置を設定します．（タッチした位置を指します）
     * @param x タッチ開始位置のX座標値です
     * @param y タッチ開始位置のY座標値です
     */
    public void setTouchPosition(float x, float y) {
        Log.d("ACCHI", String.format("DragStart x=%f y=%f", x, y));
        // Routes the press to the receiver the current mode polls. The start and result screens
        // (2, 31, 32) read paramCommon, hand choice (4, 7) reads paramJanken, and the pointing
        // round (21, 22) starts a drag gesture. Presses in any other mode, such as during a
        // countdown, are dropped.
        switch(getMode()) {
        	case 2:
        	case 31:
        	case 32:
        		// Locks the same object run locks while reading, so run never sees x updated
        		// without y.
        		synchronized (this.paramCommon) {
        			this.paramCommon.touchReceiver.setX(x);
        			this.paramCommon.touchReceiver.setY(y);
				}
        		break;
        	case 4:
        	case 7:
        		synchronized (this.paramJanken) {
        			this.paramJanken.touchReceiver.setX(x);
        			this.paramJanken.touchReceiver.setY(y);
				}
        		break;
        	case 21:
        	case 22:
        		synchronized (this.paramAcchi) {
        			// In the pointing round the press only marks the start of a flick; the two
        			// drag methods below supply the end point.
        			this.paramAcchi.gestureReceiver.setStart(x, y);
				}
        		break;
        } 
    }

    /**
     * ドラッグの途中経過点（終点）を設定します．（タッチを動かした位置を指します）
     * @param x 途中経過点（終点）のX座標値です
     * @param y 途中経過点（終点）のY座標値です
     */
    public void setDraggingPosition(float x, float y) {
        
    	Log.d("ACCHI", String.format("Dragging x=%f y=%f", x, y));
        
    	// Only the pointing round tracks movement. run reads the live end point on every frame to
    	// shift the figure while the finger is still down.
    	switch(getMode()) {
    		case 21:
    		case 22:
    			synchronized (this.paramAcchi) {
        			this.paramAcchi.gestureReceiver.setEnd(x, y);
				}
    			break;
    	}
    }
    
    /**
     * ドラッグを終了します．（タッチを離した位置を指します）
     * @param x 終点のX座標値です
     * @param y 終点のY座標値です
     */
    public void setDragCancelPosition(float x, float y) {
        Log.d("ACCHI", String.format("DragCancel x=%f y=%f", x, y));
        switch(getMode()) {
        	case 21:
        	case 22:
        		synchronized (this.paramAcchi) {
	        		this.paramAcchi.gestureReceiver.setEnd(x, y);                   
	        		// A release counts as a flick only if the receiver's distance along at least
	        		// one axis reaches 25. For example, distances 10 and -20 are both under 25, so
	        		// the gesture is cleared and ignored. Distances 30 and 5 mark it finished for
	        		// mode 22 to read.
	        		if (Math.abs(this.paramAcchi.gestureReceiver.getDistanceH()) < flickThreshold
	        			&& Math.abs(this.paramAcchi.gestureReceiver.getDistanceV()) < flickThreshold) {
	        			this.paramAcchi.gestureReceiver.clear();
	        		} else {
	        			this.paramAcchi.gestureReceiver.setFinished(true);
	        		}
				}
        		break;
        }
    }

    /**
     * ゲーム本体の処理です．各ゲームモードに応じた画面描画その他を行います．
     */
    @Override
    public void run() {
        // Time at which the previous frame ended; the pacing loop at the bottom measures from it.
        long timestamp = System.currentTimeMillis();

        while (isRunning()) {
        	// These flags defer image loading and unloading until the canvas has been posted and
        	// the holder lock released.
        	boolean doInitAcchi = false;
        	boolean doInitJanken = false;
        	boolean doInitResult = false;
        	synchronized (this.holder) {
	            Canvas canvas = this.holder.lockCanvas();
	            // Each frame starts from a full opaque fill, so every mode redraws its whole
	            // scene.
	            canvas.drawARGB(255, backgroundR, backgroundG, backgroundB);
                switch (getMode()) {
                	case 1:
                		// Runs on the first frame because the common images need the canvas width
                		// and height. The next frame already shows the start screen.
                		figGrCommon.prepare(view.getResources().getAssets(), canvas.getWidth(), canvas.getHeight());
                		figGrJanken.prepare(view.getResources().getAssets());
                		this.setMode(2);
                		break;
	                case 2: {//#!13,12,1			        
			    		figGrCommon.get(0).simpleDrawOn(canvas);						    		
			    		figGrJanken.get(13).drawOn(canvas);//#table
			    		figGrJanken.getMotion(12).start().drawOn(canvas);//#flame
                        // The button's lastDstRect, read after it is drawn this frame, is the hit
                        // area for the stored touch.
                        CFigure btn = figGrCommon.get(1).drawOn(canvas);//#button
                        drawWinCounter(canvas);
                        synchronized (this.paramCommon) {
                        if(this.paramCommon.touchReceiver.isSet() && btn.lastDstRect.contains(
                        		this.paramCommon.touchReceiver.getX(), this.paramCommon.touchReceiver.getY())) {
                            // A touch on the button starts the first countdown. Clearing the touch
                            // keeps the same press from being tested again, and the screen thread
                            // is told to start and to play the janken sound.
                            this.setMode(3);
                            this.paramCommon.touchReceiver.clear();
                            handler.sendEmptyMessage(SrfGame.HANDLER_MSG_START);
                            handler.sendEmptyMessage(SrfGame.HANDLER_MSG_SOUND_JANKEN);
                        }
                        }
	                    break;
	                }
	                case 3:
	                case 6: {//#!43arc(paper),42arc(goo),41arc(choki),31(anime)	
	            		// Called on every frame of modes 3 and 6 with 3 and 600. The
	            		// timeoutOccurred checks below decide when the countdown hands over to
	            		// hand choice.
	            		timeKeeper.start(3, 600);
	                    figGrCommon.get(0).simpleDrawOn(canvas);//#background		    
	            		figGrJanken.get(13).drawOn(canvas);//#table		            
	            		figGrJanken.getMotion(12).start().drawOn(canvas);//#flame
	        			figGrJanken.getMotion(2).start().drawOn(canvas);//#paper
	        			figGrJanken.getMotion(0).start().drawOn(canvas);//#goo
	        			figGrJanken.getMotion(1).start().drawOn(canvas);//#choki			        			
	            		// Mode 3 is the first countdown and goes to 4. Mode 6 is the repeat after
	            		// a draw and goes to 7, with a different arrow motion.
	            		if(getMode() == 3) {
	            			figGrJanken.getMotion(3).start().drawOn(canvas);//#arrow
		            		if(timeKeeper.timeoutOccurred()) {
                                this.setMode(4);
		            		}
	            		} else {
	            			figGrJanken.getMotion(6).start().drawOn(canvas);//#arrow
		            		if(timeKeeper.timeoutOccurred()) {
                                this.setMode(7);
		            		}
	            		}
                        // Once gameCounter reaches 3, a balloon index from 0 to 5 is picked and
                        // kept until the reveal in mode 5 or 8 sets it back to -1. drawBalloon
                        // only draws indices 0 to 2.
                        if(this.gameCounter >= 3 && this.balloonIndex < 0) {
                        	Random rgen = new Random();
                        	balloonIndex = rgen.nextInt(6);
                        }
                        drawBalloon(canvas);
		    			drawWinCounter(canvas);
	    			break;
	                }
	                case 4:
	                case 7: {//#!43arc,42arc,41arc(paper,goo,choki)	 		                	
	            		timeKeeper.start(4, 600);
	            		figGrCommon.get(0).simpleDrawOn(canvas);//#background
			    		
			    		figGrJanken.get(13).drawOn(canvas);//#table
			            
			    		figGrJanken.getMotion(12).start().drawOn(canvas);//#flame
		    			figGrJanken.getMotion(2).start().drawOn(canvas);//#paper
		    			figGrJanken.getMotion(0).start().drawOn(canvas);//#goo
		    			figGrJanken.getMotion(1).start().drawOn(canvas);//#choki

	            		// Mode 4 adds the motion 4 prompt to the first arrow, while mode 7 pairs
	            		// the repeat arrow with motion 7.
	            		if(getMode() == 4) {
	            			figGrJanken.getMotion(3).start().drawOn(canvas);//#arrow	        			
	            			figGrJanken.getMotion(4).start().drawOn(canvas);//#who
	            		} else {
	            			figGrJanken.getMotion(6).start().drawOn(canvas);//#arrow
	            			figGrJanken.getMotion(7).start().drawOn(canvas);//#announce
	            		}
	    	            /**
	    	             * atomicっぽくするため，このablockだけは複数スレッドで同期
	    	             */
                        synchronized (this.paramJanken) {
                            CTouchReceiver rv = this.paramJanken.touchReceiver;
        	            	// A stored touch is only acted on after this mode's timer reports a
        	            	// timeout, so a press made earlier waits until then. The three hand
        	            	// rectangles come from the draws just above in this frame. If they
        	            	// overlap, the later test wins: Choki over Goo over Par.
        	            	if(rv.isSet() && timeKeeper.timeoutOccurred()) {
                                if(this.figGrJanken.getMotion(2).lastDstRect.contains(rv.getX(), rv.getY())) {
                                    this.paramJanken.userHand = ParamJanken.Hand.Par;
                                }
                                if(this.figGrJanken.getMotion(0).lastDstRect.contains(rv.getX(), rv.getY())) {
                                    this.paramJanken.userHand = ParamJanken.Hand.Goo;
                                }
                                if(this.figGrJanken.getMotion(1).lastDstRect.contains(rv.getX(), rv.getY())) {
                                    this.paramJanken.userHand = ParamJanken.Hand.Choki;
                                }
                                // If the touch misses all three hands and userHand is still
                                // NotSet, nothing changes. The same stored touch is then tested
                                // again on the next frame.
                                if (this.paramJanken.userHand != ParamJanken.Hand.NotSet) {
                                    // Called before the mode switch so the reveal in mode 5 or 8
                                    // can draw myHand and getResult can compare both hands.
                                    this.paramJanken.decideMyHand();
                                    if(getMode() == 4) {
                                        this.setMode(5);
                                        handler.sendEmptyMessage(SrfGame.HANDLER_MSG_SOUND_HOI);
                                    }else {
                                        this.setMode(8);
                                        handler.sendEmptyMessage(SrfGame.HANDLER_MSG_SOUND_HOI);
                                    }
                                }
	            			}
                        }                        
	            		// The balloon picked during the countdown stays on screen while the player
	            		// chooses.
	            		if(this.balloonIndex >= 0){
	                    	this.drawBalloon(canvas);
	            		}
		    			this.drawWinCounter(canvas);
			   			break;
	                }
	                case 5:
	                case 8: {//#!43(paper),41(goo),42(choki),31(anime),who			            			            	
	            		timeKeeper.start(5, 600);
			            figGrCommon.get(0).simpleDrawOn(canvas);//#background
			    		figGrJanken.get(13).drawOn(canvas);//#table		            
			    		figGrJanken.getMotion(12).start().drawOn(canvas);//#flame
			            	
	        			// The player's chosen hand is drawn with a separate still figure (11, 9 or
	        			// 10), while the other two keep their motions. The opponent's hand is one
	        			// of motions 14 to 16, and nothing is drawn for it if myHand matches none
	        			// of the three.
	        			if(this.paramJanken.userHand == ParamJanken.Hand.Par) {
	        				figGrJanken.get(11).drawOn(canvas);//#( paper
	        			} else {
	        				figGrJanken.getMotion(2).start().drawOn(canvas);//#paper
	        			}
			            if(this.paramJanken.userHand == ParamJanken.Hand.Goo) {
			            	figGrJanken.get(9).drawOn(canvas);//#( goo
			            } else {
			            	figGrJanken.getMotion(0).start().drawOn(canvas);//#goo
			            }
			            if(this.paramJanken.userHand == ParamJanken.Hand.Choki) {
			            	figGrJanken.get(10).drawOn(canvas);//#( choki
			            } else {
			            	figGrJanken.getMotion(1).start().drawOn(canvas);//#choki
			            }
			            if(this.paramJanken.myHand == ParamJanken.Hand.Par) {
	    	        		figGrJanken.getMotion(16).start().drawOn(canvas);//#finger2
	    	        	} else if (this.paramJanken.myHand == ParamJanken.Hand.Goo) {
	    	        		figGrJanken.getMotion(14).start().drawOn(canvas);//#( finger2
	    	        	} else if (this.paramJanken.myHand == ParamJanken.Hand.Choki) {
	    	        		figGrJanken.getMotion(15).start().drawOn(canvas);//#finger2
	    	        	}
	        			
	        			if(getMode() == 5){
	        				figGrJanken.getMotion(3).start().drawOn(canvas);//#arrow
	        				figGrJanken.getMotion(4).start().drawOn(canvas);//#who
	        				figGrJanken.getMotion(5).start().drawOn(canvas);//#announce
	        			} else {
	        				figGrJanken.getMotion(6).start().drawOn(canvas);//#arrow
	        				figGrJanken.getMotion(7).start().drawOn(canvas);//#who
	        				figGrJanken.getMotion(8).start().drawOn(canvas);//#announce
	        			}
	        			            	
	                	// After the reveal time, a win or loss starts the pointing round, with
	                	// isUserOffence true when the player won. The image swap is only flagged
	                	// here. A draw resets janken parameters and figures in place and goes to
	                	// mode 6 without reloading images.
	                	if (timeKeeper.timeoutOccurred()) {
                            ParamJanken.Result result = this.paramJanken.getResult();
		        			switch(result) {
		        				case UserWin:
		        					doInitAcchi = true;
			        				this.paramAcchi.isUserOffence = true;
			        				this.setMode(21);
			        				handler.sendEmptyMessage(SrfGame.HANDLER_MSG_SOUND_ACCHI);
			                		break;
		        				case UserLose:
			        				doInitAcchi = true;
				            		this.paramAcchi.isUserOffence = false;
				            		this.setMode(21);
				            		handler.sendEmptyMessage(SrfGame.HANDLER_MSG_SOUND_ACCHI);
		        					break;
		        				case Draw:
		        					this.paramJanken.reset();
		        					this.figGrJanken.reset();
                                    this.setMode(6);
                                    handler.sendEmptyMessage(SrfGame.HANDLER_MSG_SOUND_AIKODE);
					            	break;
		        			}
	                	}
	                	
		                // Set on every reveal frame, so no balloon shows until a later countdown
		                // picks a new one.
		                balloonIndex = -1;
		    			drawWinCounter(canvas);
	    			break;
	                }
	                case 21: {//#!13,0,14,37arc,37ann,11,11	    			
	                	timeKeeper.start(21, 600);
                        figGrCommon.get(0).simpleDrawOn(canvas);//#background
                        
                        // The figure's offset follows the finger: one fifth of the horizontal drag
                        // and one twenty-fifth of the vertical. For example, a drag from (100,
                        // 200) to (160, 250) gives a shift of (12, 2). With no gesture the shift
                        // stays (0, 0).
                        float parkerShiftX = 0;
                        float parkerShiftY = 0;
                        /**
                         * atomicっぽくするため，このablockだけは複数スレッドで同期
                         */
                        synchronized (this.paramAcchi) {
	                        // A flick finished while still in mode 21 is discarded here and the
	                        // figure uses half its stored shift. Only flicks finished during mode
	                        // 22 decide a direction.
	                        if (this.paramAcchi.gestureReceiver.isFinished()) {
	                        	this.paramAcchi.gestureReceiver.clear();
	                        	parkerShiftX = figGrAcchi.get(0).getShiftX();
		    	            	parkerShiftY = figGrAcchi.get(0).getShiftY();
		    	            	parkerShiftX /= 2.0f;
		    	            	parkerShiftY /= 2.0f;
	                        } else if (this.paramAcchi.gestureReceiver.isSet()) {
	                        	parkerShiftX = (this.paramAcchi.gestureReceiver.getEndX() - this.paramAcchi.gestureReceiver.getStartX()) / 5;//#37parker				                        
	            	            parkerShiftY = (this.paramAcchi.gestureReceiver.getEndY() - this.paramAcchi.gestureReceiver.getStartY()) / 25;//#37parker
	                        }
			                		                
		                	figGrAcchi.get(1).drawOn(canvas);//#37table	        			
		                	figGrAcchi.getMotion(0).start().drawOn(canvas, parkerShiftX, parkerShiftY);//#37parkey
		                	
		                	// isUserOffence, taken from the janken result, picks which side's
		                	// finger and opponent figures appear.
		                	if(this.paramAcchi.isUserOffence == true){
		                		figGrCommon.get(9).drawOn(canvas);//#(finger2
		                	} else {
			            		figGrAcchi.get(5).drawOn(canvas);//#37enemy
			                	figGrCommon.get(10).drawOn(canvas);//#finger2
		                	}
                        }
	                	figGrAcchi.getMotion(2).start().drawOn(canvas);//#up
	                	figGrAcchi.getMotion(16).start().drawOn(canvas);//#(finger1
	        			figGrAcchi.getMotion(14).start().drawOn(canvas);//#finger1
	        			figGrAcchi.getMotion(17).start().drawOn(canvas);//#finger1
	        			figGrAcchi.getMotion(15).start().drawOn(canvas);//#)finger1
                        // When the timer runs out, mode 22 begins. It is the window in which the
                        // finished flick is read.
                        if(timeKeeper.timeoutOccurred()) {
                        	this.setMode(22);
	            		}
	    		    	drawWinCounter(canvas);
	    			break;
	                }
	                case 22: {//#!13,0,14,34animation,35arrow,35announce,11,11	    			
	                	timeKeeper.start(22, 600);
	                	figGrCommon.get(0).simpleDrawOn(canvas);//#background
	                	/**
                         * atomicっぽくするため，このablockだけは複数スレッドで同期
                         */
	                	synchronized (this.paramAcchi) {
	                        float parkerShiftX;
	                        float parkerShiftY;
	                        // While a drag is in progress the live offset is used, with the same
	                        // 1/5 and 1/25 scaling as mode 21. Otherwise the figure gets half its
	                        // stored shift.
	                        if (this.paramAcchi.gestureReceiver.isSet()) {
		                    	parkerShiftX = (this.paramAcchi.gestureReceiver.getEndX() - this.paramAcchi.gestureReceiver.getStartX()) / 5;//#37parker				                        
			    	            parkerShiftY = (this.paramAcchi.gestureReceiver.getEndY() - this.paramAcchi.gestureReceiver.getStartY()) / 25;//#37parker
	                        } else {
	                			parkerShiftX = figGrAcchi.get(0).getShiftX();
		  		            	parkerShiftY = figGrAcchi.get(0).getShiftY();
		  		            	parkerShiftX /= 2.0f;
		  		            	parkerShiftY /= 2.0f;
	                        }
	                		                		                
	    		         	figGrAcchi.get(1).drawOn(canvas);//#37table
	                		figGrAcchi.getMotion(0).start().drawOn(canvas, parkerShiftX, parkerShiftY);//#37parkey
	                		
	                		if(this.paramAcchi.isUserOffence) {
	                			figGrCommon.get(9).drawOn(canvas);//#finger2
	                		} else {
	                			figGrAcchi.get(5).drawOn(canvas);//#37enemy
	    		            	figGrCommon.get(10).drawOn(canvas);//#finger2
	                		}
                        }
		            	figGrAcchi.getMotion(2).start().drawOn(canvas);//#up
		            	figGrAcchi.getMotion(3).start().drawOn(canvas);//#38textup
		            	
			            figGrAcchi.getMotion(16).start().drawOn(canvas);//#finger1
	        			figGrAcchi.getMotion(14).start().drawOn(canvas);//#finger1
	        			figGrAcchi.getMotion(17).start().drawOn(canvas);//#finger1
	        			figGrAcchi.getMotion(15).start().drawOn(canvas);//#finger1
	        			
	        			/**
                         * atomicっぽくするため，このablockだけは複数スレッドで同期
                         */
	        			synchronized (this.paramAcchi) {
	        				// A direction is only taken once the timer has run out and a finished
	        				// flick exists. Until then the frame keeps redrawing and waiting. Any
	        				// angle other than up, right or down counts as Left.
	        				if(timeKeeper.timeoutOccurred()) {
	        					CGestureReceiver rv = this.paramAcchi.gestureReceiver;
	        					if(rv.isFinished()) {
			        				if(CAngle.up().equals(rv.getAngle())) {
			        					this.paramAcchi.userDirection = ParamAcchi.Direction.Up;
			        				} else if(CAngle.right().equals(rv.getAngle())) {
			        					this.paramAcchi.userDirection = ParamAcchi.Direction.Right;
			        				} else if(CAngle.down().equals(rv.getAngle())) {
			        					this.paramAcchi.userDirection = ParamAcchi.Direction.Down;
			        				} else {
			        					this.paramAcchi.userDirection = ParamAcchi.Direction.Left;
			        				}
		                            // Called before switching to mode 23 so the result screen can
		                            // draw myDirection and getResult can compare it with
		                            // userDirection.
		                            this.paramAcchi.decideMyDirection();
		        					this.setMode(23);
		        	            	handler.sendEmptyMessage(SrfGame.HANDLER_MSG_SOUND_HOI);
	        					}
	            			}
	        			}
	    		         
	    		        drawWinCounter(canvas);
	    			break;
	                }
	                case 23: {//#!13,0,38text,animation,37arrow,37announce,11,11
	                	timeKeeper.start(23, 600);
                        figGrCommon.get(0).simpleDrawOn(canvas);//#background

                        // Half the stored shift is used here. When the player attacks it is also
                        // written back, so the offset halves on every frame: 12 becomes 6, then 3,
                        // then 1.5, easing the figure back to rest.
                        float parkerShiftX = figGrAcchi.get(0).getShiftX();
        	            float parkerShiftY = figGrAcchi.get(0).getShiftY();
        	            parkerShiftX /= 2.0f;
        	            parkerShiftY /= 2.0f;
		                	
		                figGrAcchi.get(1).drawOn(canvas);//#37table	        			
                        // When the player defends, the opponent figure is chosen by myDirection.
                        // When the player attacks, one of figures 10 to 13 is drawn with the
                        // halved shift.
                        if(!this.paramAcchi.isUserOffence){
                        	figGrAcchi.getMotion(0).start().drawOn(canvas, parkerShiftX, parkerShiftY);//#37parkey
                    		
                    		switch(this.paramAcchi.myDirection) {
                            	case Up:
                            		figGrAcchi.get(8).drawOn(canvas);//#38enemy_down
        			            	break;
        			            case Down:
        			            	figGrAcchi.get(9).drawOn(canvas);//#38enemy_up
		                		    break;
		                	    case Right:
		                		    figGrAcchi.get(6).drawOn(canvas);//#38enemy_right
		                		    break;
	                		    case Left:
	                			    figGrAcchi.get(7).drawOn(canvas);//#38enemy_left
		                		    break;
                    		}
                        } else {
                        	switch(this.paramAcchi.myDirection) {
                            	case Up:
                            		figGrAcchi.get(12).drawOn(canvas, parkerShiftX, parkerShiftY);//#38parker
        			            	break;
        			            case Down:
        			            	figGrAcchi.get(13).drawOn(canvas, parkerShiftX, parkerShiftY);//#38parker
		                		    break;
	                		    case Right:
	                			    figGrAcchi.get(10).drawOn(canvas, parkerShiftX, parkerShiftY);//#38parker
	                			    break;
	                		    case Left:
	                			    figGrAcchi.get(11).drawOn(canvas, parkerShiftX, parkerShiftY);//#38parker
		                		    break;
                    		}
                        	// Storing the halved value is what makes the shift shrink frame by
                        	// frame. The defending branch reads the same value but does not store
                        	// it.
                        	figGrAcchi.get(0).setShift(parkerShiftX, parkerShiftY);
                        }
	    		         
		            	figGrAcchi.getMotion(2).start().drawOn(canvas);//#up
		            	figGrAcchi.getMotion(3).start().drawOn(canvas);//#up
		            	figGrAcchi.getMotion(4).start().drawOn(canvas);//#38textdown
	    	            
		            	// One of the four finger pieces is replaced by motion 18, 19, 20 or 21,
		            	// matching userDirection. The other three are drawn as in mode 21.
		            	switch(this.paramAcchi.userDirection) {
	                	case Up:		            		
			                figGrAcchi.getMotion(20).start().drawOn(canvas);//#finger1_k
			                figGrAcchi.getMotion(14).start().drawOn(canvas);//#(finger1
		        			figGrAcchi.getMotion(17).start().drawOn(canvas);//#finger1
		        			figGrAcchi.getMotion(15).start().drawOn(canvas);//#)finger1
		        			break;
	                	case Down:
	        				figGrAcchi.getMotion(16).start().drawOn(canvas);//#(finger1
				    		figGrAcchi.getMotion(14).start().drawOn(canvas);//#finger1
				    		figGrAcchi.getMotion(21).start().drawOn(canvas);//#finger1_k
				    		figGrAcchi.getMotion(15).start().drawOn(canvas);//#)finger1
					    	break;
						case Left:
				            figGrAcchi.getMotion(16).start().drawOn(canvas);//#(finger1
				        	figGrAcchi.getMotion(14).start().drawOn(canvas);//#finger1
				        	figGrAcchi.getMotion(17).start().drawOn(canvas);//#finger1
				        	figGrAcchi.getMotion(19).start().drawOn(canvas);//#finger1_k
					    	break;
						case Right:
				        	figGrAcchi.getMotion(16).start().drawOn(canvas);//#(finger1
				    		figGrAcchi.getMotion(18).start().drawOn(canvas);//#finger1_k
				    		figGrAcchi.getMotion(17).start().drawOn(canvas);//#finger1
				    		figGrAcchi.getMotion(15).start().drawOn(canvas);//#)finger1
				    		break;
	    	            }	    		         
			            
				        // A won round raises both counters and opens the win screen, sending
				        // THREEWIN once the streak is 3 or more. A lost round zeroes the streak
				        // and opens the lose screen. Any other result counts as another round and
				        // restarts the countdown in mode 3 with the janken images reloaded.
				        if(timeKeeper.timeoutOccurred()) {
	                        ParamAcchi.Result result = this.paramAcchi.getResult();
		        			switch(result) {
		        				case UserWin:
		        					this.gameCounter++;
		        					this.winCounter++;
                                    doInitResult = true;
			                		this.setMode(31);
			        				handler.sendEmptyMessage(SrfGame.HANDLER_MSG_WIN);
                                    handler.sendEmptyMessage(SrfGame.HANDLER_MSG_SERIALWIN);
                                    handler.sendEmptyMessage(SrfGame.HANDLER_MSG_NEWAD);
                                    handler.sendEmptyMessage(SrfGame.HANDLER_MSG_SOUND_YARARETA);
                                    if (this.winCounter >= 3) {
                                        handler.sendEmptyMessage(SrfGame.HANDLER_MSG_THREEWIN);
                                    }
			                		break;
		        				case UserLose:
		        					this.winCounter = 0;
                                    doInitResult = true;
				            		this.setMode(32);
				        			handler.sendEmptyMessage(SrfGame.HANDLER_MSG_LOSE);
                                    handler.sendEmptyMessage(SrfGame.HANDLER_MSG_SERIALWIN_CLEAR);
                                    handler.sendEmptyMessage(SrfGame.HANDLER_MSG_NEWAD);
		        					break;
		        				default:
		        					this.gameCounter++;
                                    doInitJanken = true;
				                	this.setMode(3);
		        	            	handler.sendEmptyMessage(SrfGame.HANDLER_MSG_SOUND_JANKEN);
					            	break;
		        			}
	                	}
	                	
	                	drawWinCounter(canvas);
	    			break;
	                }
	                case 31: {//#!13,18,17,anime,11,12,L02
	    				timeKeeper.start(31, 800);
			            
	    				figGrCommon.get(0).simpleDrawOn(canvas);//#background

                        figGrResult.get(7).drawOn(canvas);//#summarytable
                        figGrResult.get(this.paramResult.getMyFaceUserWin()).drawOn(canvas);//#parker_win
			            
			        	figGrResult.getMotion(4).drawOn(canvas);//#win
	    			    drawWinCounter(canvas);	    			    
	    			    figGrCommon.get(11).drawOn(canvas);//#L02
	    			    
	    			    // At three or more wins the buttons are neither drawn nor hit-tested, so
	    			    // touches on this screen change nothing in this loop.
	    			    if(winCounter < 3) {
	    			    	CFigure btnPlay = figGrCommon.get(1).drawOn(canvas);//#playbutton
	        			    CFigure btnScore = figGrCommon.get(8).drawOn(canvas);//#scorebutton
	            			synchronized (this.paramCommon) {
	            			if(this.paramCommon.touchReceiver.isSet()) {
	            				if(btnPlay.lastDstRect.contains(
	            						this.paramCommon.touchReceiver.getX(), this.paramCommon.touchReceiver.getY())) {
	                                // Play restarts at the countdown with the janken images
	                                // reloaded and gameCounter back to 0, so balloons wait for
	                                // another three rounds.
	                                this.setMode(3);
	                                handler.sendEmptyMessage(SrfGame.HANDLER_MSG_SOUND_JANKEN);
	            					this.paramCommon.touchReceiver.clear();
                                    handler.sendEmptyMessage(SrfGame.HANDLER_MSG_START);
                                    doInitJanken = true;
		                            gameCounter = 0;   
	            				} else if(btnScore.lastDstRect.contains(
	            						this.paramCommon.touchReceiver.getX(), this.paramCommon.touchReceiver.getY())) {
		            				// Score keeps the mode unchanged. It only clears the touch and
		            				// sends SCORE and NEWAD to the screen thread.
		            				this.paramCommon.touchReceiver.clear();
	                                handler.sendEmptyMessage(SrfGame.HANDLER_MSG_SCORE);
	                                handler.sendEmptyMessage(SrfGame.HANDLER_MSG_NEWAD);
	            				}
	        			    }
	            			}
	    			    }
	    			    
	    			    break;
	                }
	                case 32: {//#!13,18,17,17,12,L02
	    				// The lose screen always offers both buttons, since the streak was set to
	    				// 0 when this mode was entered.
	    				figGrCommon.get(0).simpleDrawOn(canvas);//#background

                        figGrResult.get(7).drawOn(canvas);//#summarytable
			            
                        figGrResult.get(this.paramResult.getMyFaceUserLose()).drawOn(canvas);//#parker_lose
			            
			        	figGrResult.getMotion(5).drawOn(canvas);//#message
	    			    drawWinCounter(canvas);	    			    
	    			    figGrCommon.get(12).drawOn(canvas);//#L04
	    			    
	            		//#playbutton
	        			CFigure btnPlay = figGrCommon.get(1).drawOn(canvas);
	    			    //#scorebutton
	        			CFigure btnScore = figGrCommon.get(8).drawOn(canvas);
	    			    
	        			synchronized (this.paramCommon) {
	        			if(this.paramCommon.touchReceiver.isSet()) {
		    			    if(btnPlay.lastDstRect.contains(
		            				this.paramCommon.touchReceiver.getX(), this.paramCommon.touchReceiver.getY())) {
		                            this.setMode(3);
		                            handler.sendEmptyMessage(SrfGame.HANDLER_MSG_SOUND_JANKEN);
		    			            this.paramCommon.touchReceiver.clear();
                                    handler.sendEmptyMessage(SrfGame.HANDLER_MSG_START);
                                    doInitJanken = true;
		                            gameCounter = 0;   
		    			    } else if(btnScore.lastDstRect.contains(
		            				this.paramCommon.touchReceiver.getX(), this.paramCommon.touchReceiver.getY())) {
		    		        
		        				this.paramCommon.touchReceiver.clear();
                                handler.sendEmptyMessage(SrfGame.HANDLER_MSG_SCORE);
                                handler.sendEmptyMessage(SrfGame.HANDLER_MSG_NEWAD);
		    			    }
	        			}
	        			}
	    			    
	    			    break;
	                }
	                // Draws only the background and takes no input.
	                case 41: {//#!13
		    			figGrCommon.get(0).simpleDrawOn(canvas);//#background
                        break;
	                }
                }

	            // Every case ends with break and reaches this call, so each lockCanvas above is
	            // paired with a post.
	            this.holder.unlockCanvasAndPost(canvas);
        	}

            // Runs after posting and outside the holder lock. The janken images are dropped and
            // the pointing images loaded before the first mode 21 frame needs them.
            if (doInitAcchi) {
                this.figGrJanken.destroy();
                this.figGrAcchi.prepare(this.view.getResources().getAssets());
                this.paramAcchi.reset();
            }

            // Set when a pointing round ends undecided and when play is pressed on a result
            // screen. Both other image sets are destroyed before the janken images are loaded
            // again.
            if (doInitJanken) {
                this.figGrAcchi.destroy();
                this.figGrResult.destroy();
                this.figGrJanken.prepare(this.view.getResources().getAssets());
                this.paramJanken.reset();
            }

            // Entering a result screen loads the result images and resets the pointing and result
            // parameters, so the next pointing round starts from cleared state.
            if (doInitResult) {
                this.figGrAcchi.destroy();
                this.figGrResult.prepare(this.view.getResources().getAssets());
                this.paramAcchi.reset();
                this.paramResult.reset();
            }

            /**
             * フレーム調整用タイマー
             */
            while((System.currentTimeMillis() - timestamp) < 16) {
                Thread.yield();
                try {
                    Thread.sleep(5);
                } catch(InterruptedException e) {
                	/**
                	 * 念のため，空ブロックにしています．
                	 */
                }
            }
            // Taken after the wait, so the time spent drawing the next frame counts toward its own
            // 16 ms.
            timestamp = System.currentTimeMillis();
        }
    }

    /**
     * ゲーム画面上にデバッグ用文字列を描画します．
     * @param canvas 描画キャンバス
     */
    @SuppressWarnings("unused")
	private void drawDebugMessage(Canvas canvas) {
    	// Draws the gesture receiver's text in red at (5, 100) over the current scene.
    	Paint p = new Paint();
    	p.setARGB(255, 255, 0, 0);
    	canvas.drawText(this.paramAcchi.gestureReceiver.toString(), 5, 100, p);
    }

    /**
     * ゲーム画面上に，あっち向いてホイの勝利回数を描画します．
     * @param canvas 描画キャンバス
     */
    private void drawWinCounter(Canvas canvas) {
        // Shows figure 5, 6 or 7 for a streak of 1, 2 or 3, and nothing for 0 or above 3. For
        // example, winCounter 2 draws numbers[1], which is figure 6.
        CFigure[] numbers = {figGrCommon.get(5), figGrCommon.get(6), figGrCommon.get(7)};
        if(this.winCounter > 0 && this.winCounter <= numbers.length){
        	numbers[this.winCounter-1].drawOn(canvas);
        }
    }

    /**
     * ゲーム画面上にBALLOONを描画します．
     * @param canvas 描画キャンバス
     */
    private void drawBalloon(Canvas canvas) {
        // Maps balloonIndex 0, 1 and 2 to figures 2, 3 and 4. An index of -1, or 3 or more, draws
        // nothing.
        CFigure[] balloons = {figGrCommon.get(2), figGrCommon.get(3), figGrCommon.get(4)};
        if (this.balloonIndex >= 0 && this.balloonIndex < balloons.length) {
        	balloons[balloonIndex].drawOn(canvas);
        }
    }
}
