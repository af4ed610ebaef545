/*
 * Plays a scripted dialogue sequence one page at a time, from a queue of StoryInfo pages loaded
 * from an .xd data file or wrapped from a single page. nextPage pops the head page, and
 * roleMove/roleChange bring in, swap or dismiss the left and right character portraits before a
 * new StoryDialog and speaker name box are shown. motion_count counts running animations: it rises
 * before each animation starts and falls in its finish callback. handleEvent uses that count to
 * choose between cutting animations short and advancing. When the queue empties or the skip button
 * is pressed, the listener receives an event carrying 0x2000000 | story_id and the layer removes
 * itself.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XMotionEvent;
import a5game.common.XTextureCache;
import a5game.motion.XColorRect;
import a5game.motion.XLabel;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XSprite;

import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.data.StoryInfo;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;
import com.raldador.tools.XDReader;

import java.util.LinkedList;

public class StoryLayer extends ComponentBase implements XActionListener
{
	/**
	 * Pages still to be shown; nextPage consumes from the head, so the list shrinks as the story
	 * advances.
	 */
	LinkedList<StoryInfo> story_script = null;

	private StoryRoleCell role_left = null;
	private StoryRoleCell role_right = null;

	/**
	 * Passed to the first StoryDialog only; nextPage clears it once that dialog has been built.
	 */
	private boolean b_first = true;
	/**
	 * Last speaker id per side, indexed by 1 - role_station; roleChange compares against it to
	 * decide whether the speaker on that side changed.
	 */
	int i_role_last_id[] = {-1, 0, -1};
	private XSprite role_name_bg = new XSprite();
	private XLabel label_role_name = new XLabel( "", 32, 3  );

	/**
	 * Screen size captured at construction; the dialog is placed bottom-centre and portraits at
	 * the bottom-left (0, h) or bottom-right (w, h).
	 */
	float w = ScreenManager.sharedScreenManager().getWidth();
	float h = ScreenManager.sharedScreenManager().getHeight();

	StoryInfo page = null;

	XActionListener listener = null;

	StoryDialog dialog = null;
	XButton btn_pass = null;

	int story_id = 0;

	public static StoryLayer create( int story_id , XActionListener listener)
	{
		// For example, story_id 3 loads "data/story3_data.xd"; the id is set only when loading
		// succeeded, otherwise null is returned.
		StoryLayer story = create( "data/story" + story_id + "_data.xd" , listener);
		if ( story != null) {
			story.setStoryID( story_id );
		}
		return story;
	}

	/**
	 * A single page leaves the list at size 1, so init keeps the skip button hidden.
	 */
	public static StoryLayer create(StoryInfo story_info, XActionListener listener)
	{
		if ( story_info == null) {
			return null;
		}

		LinkedList<StoryInfo> story_script = new LinkedList<StoryInfo>();
		story_script.add( story_info );
		
		return new StoryLayer( story_script, listener);
	}

	public static StoryLayer create( String story_data_xd, XActionListener listener)
	{
		// Each record becomes one StoryInfo in file order; returns null when no reader can be
		// created.
		XDReader d_reader = XDReader.create( story_data_xd );
		if ( d_reader != null ) {
			
			LinkedList<StoryInfo> story_script = new LinkedList<StoryInfo>();
			for ( int i = 0; i < d_reader.getRecordCount(); i++ ) {
				
				story_script.addLast( new StoryInfo(d_reader) );
			}

			return new StoryLayer( story_script, listener);
		}
		
		return null;
	}

	/**
	 * init runs at once and shows the first page, so the script and listener must be assigned
	 * before it.
	 */
	public StoryLayer( LinkedList<StoryInfo> story_script, XActionListener listener)
	{
		this.story_script = story_script;
		this.listener = listener;
		init();
	}

	private int getStoryID( )
	{
		// For example, story_id 5 gives 0x2000005; layers built without setStoryID report
		// 0x2000000.
		return 0x2000000 | story_id;
	}

	private void setStoryID( int story_id )
	{
		this.story_id = story_id;
	}

	public void actionPerformed(XActionEvent event){
		// Skipping reports the story as finished and detaches without showing the remaining pages.
		if ( event.getSource() == btn_pass) {
			Debug.logd("RACE_STORY", "btn_pass");
           	listener.actionPerformed( new XActionEvent( getStoryID() ));
           	removeFromParent();
		}
	}

	public void cycle(float dt){
		if ( dialog != null) dialog.cycle( dt );
		if ( btn_pass != null) btn_pass.cycle();
	}

	public boolean handleEvent(XMotionEvent event)
	{

		// Every event is consumed: the return at the end is true, so nothing under the story layer
		// receives input.
		if ( super.handleEvent( event)) return true;

		if ( btn_pass != null) {
			
			if ( btn_pass.handleEvent( event)) {
				
				return true;
			}
		}
		
		// On action code 1, a zero count means all animations are done and the story advances;
		// otherwise the current speaker's portrait and the dialog are stopped and the count is
		// zeroed, so the next such event advances.
		if (event.getAction() == 1) {
			
			if ( motion_count <= 0) {
				
				nextPage();
			} else {
				
				if ( page.role_station == StoryRoleCell.LEFT_ROLE) {
					
					role_left.stopRoleMotions();
				} else {
					
					role_right.stopRoleMotions();
				}

				dialog.stopAllMotions();

				motion_count = 0;
			}
		}

		return true;
	}

	public void init()
	{
		super.init();

		// Black at 65% alpha on z 1000 lies above inactive portraits (z 100) but below the active
		// one (z 2000) and the dialog (z 3000), so only the listener is dimmed.
		XColorRect mask = new XColorRect(0, 0, (int)ScreenManager.sharedScreenManager().getWidth(), (int)ScreenManager.sharedScreenManager().getHeight(), 0xFF000000);
		addChild( mask , 1000 );
		mask.setAlpha( 0.65f );

		btn_pass = XButton.createImgsButton(ResDefine.STORYLAYER.TIAOGUO_BTN);
		btn_pass.setPos(ScreenManager.sharedScreenManager().getRight()-btn_pass.getWidth(), 0);
		btn_pass.setActionListener( this );
		// Counted before nextPage removes the first page, so the button shows only for scripts of
		// two or more pages.
		btn_pass.setVisible(story_script.size() > 1 );
		addChild( btn_pass , 2000 );

		nextPage();

		// Added after the first page is built; nextPage only sets its texture and position, so the
		// order is harmless.
		addChild( role_name_bg, 99999 );
		role_name_bg.addChild( label_role_name );
	}

	public void nextPage()
	{
		// An empty queue ends the story: notify, detach, and build nothing.
		if ( story_script == null || story_script.isEmpty() ) {
			
			if ( listener != null) listener.actionPerformed( new XActionEvent( getStoryID() ) );
	    	removeFromParent();
	    	return ;
		}

		page = story_script.peekFirst();
		story_script.removeFirst();

		// Portraits update first; a page with a negative role id dismisses that side and moves
		// straight on to the next page from within roleChange.
		roleMove();

		if ( dialog != null ) dialog.removeFromParent();

		// Incremented before the dialog exists; the dialog's finish callback decrements it.
		motion_count++;
		dialog = new StoryDialog( page, b_first, new XMotionDelegate() {
			public void onMotionFinish(XMotion sender, XMotionNode param) {
				motion_count--;
			}
		});
		dialog.setPos(w*0.5f, h);
		addChild( dialog , 3000 );

		// The name box is updated only for pages that have a speaker.
		if ( page.getRoleId() >= 0 ) {
			
			role_name_bg.setTexture(XTextureCache.getInstance().getBitmap( ResDefine.STORYLAYER.NAME_BOX[page.color_id]) );
			// role_station is used directly as the horizontal scale and as the sign of the
			// offsets, so the box and label mirror to the speaker's side.
			role_name_bg.setScaleX( page.role_station);
			role_name_bg.setAnchorPoint( 0.5f, 1f);
			// Centre minus station × half the dialog width plus station × half the box width puts
			// the box's outer edge flush with the dialog's edge on that side.
			role_name_bg.setPos(w*0.5f - page.role_station*dialog.getWidth()*0.5f + page.role_station*role_name_bg.getWidth()*0.5f, h - dialog.getHeight() + 3 );
			
			label_role_name.setString( page.role_name );
			label_role_name.setScaleX( page.role_station);
			
			// Relative to the box: 65 px in from its left edge, plus half the label width because
			// the label is positioned by its centre.
			label_role_name.setPos(-role_name_bg.getWidth()*0.5F+ label_role_name.getWidth()*0.5F+65F, -role_name_bg.getHeight()+label_role_name.getHeight()+10);
		}

		b_first = false;
	}

	/**
	 * Running portrait and dialog animations; zero means a tap may advance.
	 */
	private int motion_count = 0;

	/**
	 * Returns the portrait the current side should hold: a new one when the side was empty or the
	 * speaker changed, the same one re-raised when unchanged, or whatever the side holds after
	 * skipping a dismissal page.
	 */
	public StoryRoleCell roleChange(StoryRoleCell role )
	{
		if ( role == null) {
			
			motion_count++;
			// Only the second delegate decrements the count; the first does nothing.
			role = new StoryRoleCell(page.getRoleId(), page.role_station, new XMotionDelegate() {
				public void onMotionFinish(XMotion sender, XMotionNode param) {}
			}, new XMotionDelegate() {
				public void onMotionFinish(XMotion sender, XMotionNode param) {
					motion_count--;
				}
			});
			
			if ( page.role_station == StoryRoleCell.LEFT_ROLE ) role.setPos( 0, h );
			else role.setPos( w, h);
			addChild( role , 2000);
		} else {

			// The old portrait slides out, the side is cleared, and the next page is shown at
			// once; the field is read after that call, so it may already hold a new portrait.
			if ( page.getRoleId() < 0) {
				
				motion_count++;
				role.moveIn( false);
				int station = page.role_station;
				if ( station == StoryRoleCell.LEFT_ROLE ) role_left = null;
				else role_right = null;

				nextPage();
				return station == StoryRoleCell.LEFT_ROLE ? role_left : role_right;
			}
			else if ( page.getRoleId() != i_role_last_id[1-page.role_station]) {

				Debug.logd("RACE_STORY", "155 role_last_ID "+i_role_last_id[1-page.role_station]);
				
				motion_count++;
				role.moveIn( false);
				role = new StoryRoleCell(page.getRoleId(), page.role_station, new XMotionDelegate() {
						public void onMotionFinish(XMotion sender, XMotionNode param) {}
					}, new XMotionDelegate() {
					public void onMotionFinish(XMotion sender, XMotionNode param) {motion_count--;}
				});
				if ( page.role_station == StoryRoleCell.LEFT_ROLE ) role.setPos( 0, h );
				else role.setPos( w, h);
				addChild( role , 2000);
			}
			else {
				// Same speaker: removing and re-adding at z 2000 brings it back above the other
				// side.
				if ( role != null ) {
					
					role.removeFromParent();
					addChild( role , 2000);
				}
			}
		}
		
		i_role_last_id[1-page.role_station] = page.getRoleId();
		Debug.logd("RACE_STORY", "156 role_last_ID "+i_role_last_id[1-page.role_station]);

		return role;
	}

	public void roleMove()
	{
		// The silent side drops to z 100, under the mask at z 1000, so it appears dimmed.
		if ( page.role_station == StoryRoleCell.LEFT_ROLE) {
			
			if ( role_right != null) {
				
				role_right.removeFromParent();
				addChild( role_right, 100 );
			}
			role_left = roleChange( role_left);
		} else {
			
			if ( role_left != null) {
				
				role_left.removeFromParent();
				addChild( role_left, 100 );
			}
			role_right = roleChange( role_right);
		}
	}

	/**
	 * btn_pass is created in init, which the constructor always runs.
	 */
	public void setPassHide()	{
		btn_pass.setVisible(false);
	}
}
