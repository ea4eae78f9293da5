/*
 * A SurfaceView that hosts the game and connects the game thread, the sound thread and the stored
 * match results. When the surface is created, it reads the stored MatchResult and starts
 * SrfGameThread, seeded with the win streak, and SoundThread. Both threads get Handlers bound to
 * this view, so their messages arrive in handleMessage on the thread that created those handlers.
 * handleMessage saves results to Preferences, forwards sound requests to SoundThread, switches the
 * ActGame's volume control, and opens the score dialog, the register screen or a new ad. Touch
 * events go straight to the game thread. Destroying the surface stops both threads and waits until
 * each has exited.
 */
package jp.co.gardario.acchi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Date;

public class SrfGame extends SurfaceView implements SurfaceHolder.Callback, Handler.Callback{
	
	/**
	 * Set in surfaceCreated and set to null in surfaceDestroyed.
	 */
	private SrfGameThread thread;
	/**
	 * Cleared in surfaceDestroyed, which is why each sound case in handleMessage checks it for
	 * null first.
	 */
	private SoundThread soundThread;
	private Preferences preferences;
	
	/*
	 * 定数
	 */
	public static final int HANDLER_MSG_START = 1;
	public static final int HANDLER_MSG_WIN = 11;
	public static final int HANDLER_MSG_LOSE = 12;
	public static final int HANDLER_MSG_SERIALWIN = 21;
	public static final int HANDLER_MSG_SERIALWIN_CLEAR = 22;
	public static final int HANDLER_MSG_SCORE = 41;
	public static final int HANDLER_MSG_THREEWIN = 42;
	public static final int HANDLER_MSG_NEWAD = 51;
	public static final int HANDLER_MSG_SOUND_ACCHI = 101;
	public static final int HANDLER_MSG_SOUND_HOI = 102;
	public static final int HANDLER_MSG_SOUND_YARARETA = 103;
	public static final int HANDLER_MSG_SOUND_MADAMADA = 104;
	public static final int HANDLER_MSG_SOUND_JANKEN = 105;
	public static final int HANDLER_MSG_SOUND_AIKODE = 106;
	public static final int HANDLER_MSG_SOUND_POI = 107;
	public static final int HANDLER_MSG_VOLUME_ON = 201;
	public static final int HANDLER_MSG_VOLUME_OFF = 202;
	
	
	/*
	 * タッチイベントの接地点退避
	 */
	float touchStartX;
	float touchStartY;
	
	public SrfGame(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// メッセージの受け取り先を登録
        SurfaceHolder holder = getHolder();
        // These callbacks tie the lifetime of both threads to the lifetime of the surface.
        holder.addCallback(this);
		
		// キーイベントを拾う設定
		setFocusable(true);
	}
	
	@Override
	protected void onSizeChanged (int w, int h, int oldw, int oldh){
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	@Override
	public boolean onTouchEvent(final MotionEvent event){
		boolean retValue = true;
		float x = 0f;
		float y = 0f;
		// getAction() includes the pointer-index bits, so multi-touch pointer actions fall through
		// to the default case.
		final int action = event.getAction();
		switch(action){
		case MotionEvent.ACTION_DOWN:
			x = event.getX();
			y = event.getY();
			thread.setTouchPosition(x, y);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			x = event.getX();
			y = event.getY();
			thread.setDragCancelPosition(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			// A move is forwarded only when the event carries batched history, and the latest
			// coordinates are sent rather than the historical ones.
			if (event.getHistorySize() > 0){
				x = event.getX();
				y = event.getY();
				thread.setDraggingPosition(x, y);
			}
			break;
		default:
			retValue = super.onTouchEvent(event);
			break;
		}
		return retValue;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Surfaceに変動があった場合の処理を記述します
		// ここでは何も行いません
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		// Preferences is created here, so the save and score methods work only after
		// surfaceCreated has run.
		preferences = new Preferences(this.getContext());
		
		// 勝敗結果をsharedPreferenceから取り出す
		Preferences.MatchResult mr = preferences.getMatchResult();
		// A missing record is replaced by a new MatchResult, so the thread still gets a streak
		// value to start from.
		if(mr == null){
			mr = new Preferences.MatchResult();
		}
		
		// 出題スレッドを生成してキック！
		thread = new SrfGameThread(this, holder, new Handler(this));
		// The streak is set before start() so the thread sees it from its first iteration.
		thread.setWinCounter(mr.serialWin);
		thread.start();
		
		// サウンドスレッドを生成してキック！
		soundThread = new SoundThread(this.getContext(), new Handler(this));
		soundThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Surfaceが開放される際の処理を記述します
		// スレッドを終了する処理を呼びだします
		thread.setRunning(false);
		soundThread.setRunning(false);
		
		// スレッドが終了するまで繰り返し
		while (thread.isAlive()) {
			Thread.yield();
		}
		thread = null;
		
		while (soundThread.isAlive()) {
			Thread.yield();
		}
		soundThread = null;
	}
	
	/**
	 * Handles START. A streak of 3 or more is reset (3 becomes 0, while 2 stays 2), and a queued
	 * reset sets the streak entry date to now. The queue is cleared after the save, so a queued
	 * reset applies only once.
	 */
	public void updateStartTime(){
		// 勝敗結果をsharedPreferenceから取り出す
		Preferences.MatchResult mr = preferences.getMatchResult();
		if(mr == null){
			mr = new Preferences.MatchResult();
		}

		// 現在の日付を保存
		mr.lastPlayDate = new Date();
		// 3連勝以上でゲームをスタートした場合は連勝数をクリア
		if(mr.serialWin >= 3){
			mr.serialWin = 0;
		}
		// 連勝キャンセル予約が入っている場合
		if(preferences.serialWinEntryDateResetEnqued()){
			mr.serialWinEntryDate = new Date();
		}
		
		// 結果の保存
		preferences.saveMatchResult(mr);
		// 連勝キャンセル予約キューはクリア
		preferences.dequeSerialWinEntryDateReset();
	}
	
	/**
	 * Only the win count and date change here; the streak is raised separately by the SERIALWIN
	 * message.
	 */
	public void saveResultWin(){
		// 勝敗結果をsharedPreferenceから取り出す
		Preferences.MatchResult mr = preferences.getMatchResult();
		
		// 勝ち数を足す
		mr.win++;
		// 現在の日付を保存
		mr.lastPlayDate = new Date();
		
		// 結果の保存
		preferences.saveMatchResult(mr);
	}

	public void saveResultLose(){
		// 勝敗結果をsharedPreferenceから取り出す
		Preferences.MatchResult mr = preferences.getMatchResult();
		
		mr.lose++;
		// 負けたので連勝カウンタクリア
		mr.serialWin = 0;
		// 現在の日付を保存
		mr.lastPlayDate = new Date();
		
		// 結果の保存
		preferences.saveMatchResult(mr, true);
	}
	
	/**
	 * For example, a streak of 2 becomes 3 here, and the next START resets it to 0 in
	 * updateStartTime.
	 */
	public void saveSerialWin(){
		// 勝敗結果をsharedPreferenceから取り出す
		Preferences.MatchResult mr = preferences.getMatchResult();
		
		// 連勝カウンタアップ
		mr.serialWin++;
		// 現在の日付を保存
		mr.lastPlayDate = new Date();
		
		// 結果の保存
		preferences.saveMatchResult(mr);
	}
	
	public void clearSerialWin(){
		// 勝敗結果をsharedPreferenceから取り出す
		Preferences.MatchResult mr = preferences.getMatchResult();
		
		// 連勝カウンタをクリア
		mr.serialWin = 0;
		// 結果の保存
		preferences.saveMatchResult(mr);
	}
	
	public void showScore(){
		// ダイアログを表示して勝敗を確認する
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
		
		// ダイアログタイトル設定
		String title = this.getContext().getResources().getString(R.string.score_dialog_title);
		
		// 本文を生成
		Preferences.MatchResult mr = preferences.getMatchResult();
		// For example, 5 wins and 3 losses give "5" plus the win suffix, a space, then "3" plus
		// the lose suffix.
		String message = String.format("%d%s %d%s"
				, mr.win
				, this.getContext().getString(R.string.score_win_suffix)
				, mr.lose
				, this.getContext().getString(R.string.score_lose_suffix));
		
		// Because the dialog can't be cancelled, only OK dismisses it, and that is where
		// focusability comes back.
		builder.setCancelable(false);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// フォーカスを戻す
				SrfGame.this.setFocusable(true);
			}
		});
		builder.setTitle(title);
		builder.setMessage(message);

		AlertDialog dialog = builder.create();
		
		// ダイアログ表示前にフォーカスを無効に
		this.setFocusable(false);
		
		// ダイアログ表示
		dialog.show();
	
	}

	@Override
	public boolean handleMessage(Message message){
		// Returning false lets the Handler run its own handleMessage, which does nothing for a
		// plain Handler.
		boolean retValue = false;
		
		// The cast requires that this view lives in an ActGame; it runs for every message, not
		// only the ad and volume cases.
		ActGame act = (ActGame)this.getContext();
		
		switch(message.what){
		case HANDLER_MSG_START:
			this.updateStartTime();
			break;
		case HANDLER_MSG_WIN:
			this.saveResultWin();
			break;
		case HANDLER_MSG_LOSE:
			this.saveResultLose();
			break;
		case HANDLER_MSG_SERIALWIN:
			this.saveSerialWin();
			break;
		case HANDLER_MSG_SERIALWIN_CLEAR:
			this.clearSerialWin();
			break;
		case HANDLER_MSG_SCORE:
			this.showScore();
			break;
		case HANDLER_MSG_THREEWIN:
			Intent i = new Intent(this.getContext(), ActRegister.class);
			this.getContext().startActivity(i);
			break;
		case HANDLER_MSG_NEWAD:
			act.requestNewAd();
			break;
		case HANDLER_MSG_SOUND_ACCHI:
			if(soundThread != null) soundThread.play(SoundThread.SOUND_ACCHI_MUITE);
			break;
		case HANDLER_MSG_SOUND_HOI:
			if(soundThread != null) soundThread.play(SoundThread.SOUND_HOI);
			break;
		case HANDLER_MSG_SOUND_YARARETA:
			if(soundThread != null) soundThread.play(SoundThread.SOUND_YARARETA);
			break;
		case HANDLER_MSG_SOUND_MADAMADA:
			if(soundThread != null) soundThread.play(SoundThread.SOUND_MADAMADA);
			break;
		case HANDLER_MSG_SOUND_JANKEN:
			if(soundThread != null) soundThread.play(SoundThread.SOUND_JANKEN);
			break;
		case HANDLER_MSG_SOUND_AIKODE:
			if(soundThread != null) soundThread.play(SoundThread.SOUND_AIKODE);
			break;
		case HANDLER_MSG_SOUND_POI:
			if(soundThread != null) soundThread.play(SoundThread.SOUND_POI);
			break;
		case HANDLER_MSG_VOLUME_ON:
			act.switchVolumeControl(true);
			break;
		case HANDLER_MSG_VOLUME_OFF:
			act.switchVolumeControl(false);
			break;
		default:
			break;
		}
		return retValue;
	}
	
	
}
