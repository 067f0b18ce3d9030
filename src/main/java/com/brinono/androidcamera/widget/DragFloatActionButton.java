/*
 * A floating action button that can be dragged across the screen once dragging is armed, then
 * snaps to the nearer left or right edge when the finger lifts. Touch moves reposition the view
 * directly, kept within edge margins. On release, the side and height pick a start angle and
 * radius for the attached menu, and these are stored with the position as JSON in camera
 * preferences. Attaching a menu reads that JSON back, reapplies the position and passes the saved
 * angles and radius on. startDrag must be called before a gesture for it to move or snap.
 */
package com.brinono.androidcamera.widget;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.brinono.androidcamera.R;
import com.brinono.androidcamera.bean.MenuConfig;
import com.brinono.common.util.prefs.CameraPrefs;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;

public class DragFloatActionButton extends FloatingActionButton {

  public static final String TAG = "DragFloatActionButton";

  private static final int INVALID_POINTER_ID = -1;
  /**
   * Id of the pointer that began the gesture; while it is invalid (before any ACTION_DOWN), move
   * and release handling is skipped.
   */
  private int pointerId = INVALID_POINTER_ID;
  /**
   * Pixels kept clear of the left, right and top edges while dragging and when snapping.
   */
  public static final int EDGE_MARGIN = 100;
  /**
   * Pixels kept clear of the bottom edge; the same value is also the height threshold that picks
   * the small or large menu radius.
   */
  public static final int BOTTOM_MARGIN = 300;
  private FloatingActionMenu actionMenu;
  private Point screenSize;
  /**
   * Set only by startDrag and cleared on every release or cancel, so each drag needs a fresh
   * startDrag call.
   */
  private boolean dragEnabled;
  private boolean menuShown = false;
  private int buttonWidth = 0;
  private int buttonHeight = 0;
  /**
   * Holds position, angles and radius; replaced wholesale when a saved config is restored in
   * setActionMenu.
   */
  private MenuConfig menuConfig = new MenuConfig();


  public DragFloatActionButton(Activity activity, LayoutParams params, int menuPosition, Drawable drawable, int menuMode,
      View contentView, LayoutParams contentParams, ViewGroup parent) {
    super(activity, params, menuPosition, drawable, menuMode, contentView, contentParams, false, parent);
    menuConfig.setEndAngle(90);
  }

  private void saveMenuConfig() {
    // Writes the whole config, including the last snapped x and y; setActionMenu calls the same
    // accessor with true to read it back.
    CameraPrefs.accessMenuConfig(false, JSON
        .toJSONString(menuConfig));
  }

  private Point getScreenSize() {
    Point size = new Point();
    ((Activity) getContext()).getWindowManager().getDefaultDisplay().getSize(size);
    return size;
  }

  public void hideMenu() {
    menuShown = false;
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Sizes are captured from the first measure and then kept, so the half-size offsets used to
    // centre the button stay fixed.
    if (buttonWidth == 0) {
      buttonWidth = getMeasuredWidth();
    }
    if (buttonHeight == 0) {
      buttonHeight = getMeasuredHeight();
    }
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    // Fetched lazily on the first touch and cached, so a later change in screen size is not picked
    // up.
    if (this.screenSize == null) {
      this.screenSize = getScreenSize();
    }
    final int action = event.getAction();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        pointerId = event.getPointerId(0);
        break;
      case MotionEvent.ACTION_MOVE: {
        // Moves are ignored unless a gesture is under way and startDrag armed dragging.
        if (pointerId == INVALID_POINTER_ID || !dragEnabled || screenSize == null) {
          break;
        }
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        // Clamps the finger to the allowed box; on a 1080x1920 screen, x stays in 100..980 and y
        // in 100..1620.
        if (rawX < EDGE_MARGIN) {
          rawX = EDGE_MARGIN;
        }
        if (rawX > screenSize.x - EDGE_MARGIN) {
          rawX = screenSize.x - EDGE_MARGIN;
        }
        if (rawY < EDGE_MARGIN) {
          rawY = EDGE_MARGIN;
        }
        if (rawY > screenSize.y - BOTTOM_MARGIN) {
          rawY = screenSize.y - BOTTOM_MARGIN;
        }
        // Lays the view out centred on the clamped point without touching its layout params, so
        // the position lasts only until the next layout pass; the release handler writes margins
        // to make it stick.
        this.layout(rawX - buttonWidth / 2, rawY - buttonHeight / 2, rawX + buttonWidth / 2, rawY + buttonHeight / 2);
        break;
      }
      case MotionEvent.ACTION_CANCEL:
      // Cancel is handled exactly like a finger lift.
      case MotionEvent.ACTION_UP:
        if (pointerId == INVALID_POINTER_ID) {
          break;
        }
        // 控制按钮摆放区域
        if (menuShown) {
          int rawX = (int) event.getRawX();
          int rawY = (int) event.getRawY();
          if (rawY < EDGE_MARGIN) {
            rawY = EDGE_MARGIN;
          }
          if (rawY > screenSize.y - BOTTOM_MARGIN) {
            rawY = screenSize.y - BOTTOM_MARGIN;
          }
          // Snaps to whichever half the finger ended in; on a 1080-wide screen, x 400 snaps to 100
          // and x 700 snaps to 980.
          if (rawX < screenSize.x / 2) {
            rawX = EDGE_MARGIN;
            if (actionMenu != null) {
              // Below 300 px from the top the small radius is used; at or above it the large
              // radius and a different start angle are chosen.
              if (rawY > BOTTOM_MARGIN) {
                menuConfig.setStartAngle(-90);
                menuConfig.setRadius(
                    getContext().getResources().getDimensionPixelSize(R.dimen.action_menu_radius_small));
              } else {
                menuConfig.setStartAngle(0);
                menuConfig.setRadius(
                    getContext().getResources().getDimensionPixelSize(R.dimen.action_menu_radius_large));
              }
            }
          } else {
            rawX = screenSize.x - EDGE_MARGIN;
            if (actionMenu != null) {
              if (rawY > BOTTOM_MARGIN) {
                menuConfig.setStartAngle(270);
                menuConfig.setRadius(
                    getContext().getResources().getDimensionPixelSize(R.dimen.action_menu_radius_small));
              } else {
                menuConfig.setStartAngle(180);
                menuConfig.setRadius(
                    getContext().getResources().getDimensionPixelSize(R.dimen.action_menu_radius_large));
              }
            }
          }
          // Margins from the top-left make the snapped position survive later layout passes.
          LayoutParams lp = (LayoutParams) getLayoutParams();
          lp.setMargins(rawX - buttonWidth / 2, rawY - buttonHeight / 2, 0, 0);
          lp.gravity = Gravity.TOP | Gravity.LEFT;
          setLayoutParams(lp);
          // Without an attached menu the button still snaps, but no angles are applied and nothing
          // is saved.
          if (actionMenu != null) {
            actionMenu.c(menuConfig.getStartAngle());
            actionMenu.a(menuConfig.getEndAngle());
            actionMenu.b(menuConfig.getRadius());
            menuConfig.setX(rawX);
            menuConfig.setY(rawY);
            saveMenuConfig();
          }
        }
        // menuShown is left set, so later releases keep snapping until hideMenu is called.
        dragEnabled = false;
        break;
    }
    // The event always reaches the superclass so its own touch and click handling still runs.
    return super.onTouchEvent(event);
  }

  public void setActionMenu(FloatingActionMenu actionMenu) {
    this.actionMenu = actionMenu;
    // Any failure while reading or parsing the saved JSON is caught and printed, leaving the
    // current config in place.
    try {
      // restore the saved position and menu angles
      String jsonParameters = CameraPrefs.accessMenuConfig(true, "");
      if (!TextUtils.isEmpty(jsonParameters)) {
        MenuConfig menuConfig = JSON.parseObject(jsonParameters, MenuConfig.class);
        if (menuConfig != null) {
          this.menuConfig = menuConfig;
          // Deferred with post; the offsets use buttonWidth and buttonHeight, which stay zero
          // until the first measure.
          post(new Runnable() {
            @Override public void run() {
              LayoutParams lp = (LayoutParams) getLayoutParams();
              lp.setMargins(DragFloatActionButton.this.menuConfig.getX() - buttonWidth / 2,
                  DragFloatActionButton.this.menuConfig.getY() - buttonHeight / 2, 0, 0);
              lp.gravity = Gravity.TOP | Gravity.LEFT;
              DragFloatActionButton.this.setLayoutParams(lp);
            }
          });
          actionMenu.c(menuConfig.getStartAngle());
          actionMenu.a(menuConfig.getEndAngle());
          actionMenu.b(menuConfig.getRadius());
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * Arms a single drag gesture and marks the menu shown, which also enables snapping on release.
   */
  public void startDrag() {
    dragEnabled = true;
    menuShown = true;
  }

  public boolean isMenuShown() {
    return menuShown;
  }

  public static class Builder {
    private Activity activity;
    private LayoutParams params;
    private int menuPosition;
    private Drawable drawable;
    private int menuMode;
    private View contentView;
    private LayoutParams contentParams;
    private ViewGroup parent;

    public Builder(Activity activity) {
      this.activity = activity;
      // Default is a square button sized from action_button_size, anchored bottom-right with equal
      // margins on all sides, with menu position 0 and menu mode 4; the with* methods override
      // these.
      final int size = activity.getResources().getDimensionPixelSize(R.dimen.action_button_size);
      final int margin = activity.getResources().getDimensionPixelSize(R.dimen.action_button_margin);
      LayoutParams params = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.RIGHT);
      params.setMargins(margin, margin, margin, margin);
      withButtonParams(params);
      withMenuPosition(0);
      withMenuMode(4);
    }

    public Builder withButtonParams(LayoutParams params) {
      this.params = params;
      return this;
    }

    public Builder withMenuMode(int menuMode) {
      this.menuMode = menuMode;
      return this;
    }

    public Builder withMenuPosition(int menuPosition) {
      this.menuPosition = menuPosition;
      return this;
    }

    public Builder withIcon(Drawable drawable) {
      this.drawable = drawable;
      return this;
    }

    public Builder withIconRes(int iconRes) {
      return withIcon(activity.getResources().getDrawable(iconRes));
    }

    public Builder withContentView(View contentView) {
      // Content params are passed on as null when this overload is used.
      return withContentView(contentView, null);
    }

    public Builder withContentView(View contentView, LayoutParams contentParams) {
      this.contentView = contentView;
      this.contentParams = contentParams;
      return this;
    }

    public Builder withParent(ViewGroup parent) {
      this.parent = parent;
      return this;
    }

    /**
     * Each call constructs a new button from the current fields; parent stays null unless
     * withParent was called.
     */
    public DragFloatActionButton build() {
      return new DragFloatActionButton(activity, params, menuPosition, drawable, menuMode, contentView, contentParams,
          parent);
    }
  }
}
