/*
 * Connects MainActivity to its layout: the constructor looks up each view by id in source, stores
 * it in the activity's fields and wires four buttons to activity methods. fab goes to onClick,
 * sub_fab to subfabClick, add_Button and del_Button both to onBtnClick, and a long press on
 * del_Button to OnLongClick. The four wired views are kept in fields so that unbind can detach
 * their listeners after nulling the activity's fields. A binding is used once, and after unbind
 * any further unbind call throws.
 */
package co.renvanix.android;

import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.renvanix.android.BottomNavigationPackage.BottomNavigation;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove the listeners set on these views.
   */
  private View fabView;

  private View subFabView;

  private View delButtonView;

  private View addButtonView;

  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing id makes findRequiredView throw, and the quoted text names the field and methods
    // in that error.
    target.shadow = Utils.findRequiredView(source, R.id.shadow, "field 'shadow'");
    target.menu_label = Utils.findRequiredViewAsType(source, R.id.menu_label, "field 'menu_label'", ImageButton.class);
    fabView = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onClick'");
    // castView checks the found view's type, so an id that points at a view of another class fails
    // here rather than later.
    target.fab = Utils.castView(fabView, R.id.fab, "field 'fab'", FloatingActionButton.class);
    ((View) fabView).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'toolbar'", Toolbar.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab_layout'", TabLayout.class);
    subFabView = Utils.findRequiredView(source, R.id.sub_fab, "field 'sub_fab' and method 'subfabClick'");
    target.sub_fab = Utils.castView(subFabView, R.id.sub_fab, "field 'sub_fab'", FloatingActionButton.class);
    ((View) subFabView).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subfabClick(p0);
      }
    });
    delButtonView = Utils.findRequiredView(source, R.id.del_Button, "field 'del_Button', method 'onBtnClick', and method 'OnLongClick'");
    target.del_Button = Utils.castView(delButtonView, R.id.del_Button, "field 'del_Button'", ImageButton.class);
    ((View) delButtonView).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    ((View) delButtonView).setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // OnLongClick's result is passed back; returning true consumes the press, so no click
        // follows the long press.
        return target.OnLongClick(p0);
      }
    });
    // add_Button and del_Button share onBtnClick, which has to tell them apart by the view it
    // receives.
    addButtonView = Utils.findRequiredView(source, R.id.add_Button, "field 'add_Button' and method 'onBtnClick'");
    target.add_Button = Utils.castView(addButtonView, R.id.add_Button, "field 'add_Button'", ImageButton.class);
    ((View) addButtonView).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.number_text = Utils.findRequiredViewAsType(source, R.id.number_text, "field 'number_text'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'relativeLayout'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", BottomNavigation.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled first, then the listeners are removed, because each anonymous listener
    // captures target and would otherwise keep the activity reachable from its view.
    target.shadow = null;
    target.menu_label = null;
    target.fab = null;
    target.drawerLayout = null;
    target.toolbar = null;
    target.navigationView = null;
    target.tab_layout = null;
    target.sub_fab = null;
    target.del_Button = null;
    target.add_Button = null;
    target.number_text = null;
    target.gridView = null;
    target.relativeLayout = null;
    target.viewPager = null;
    target.bottomNavigation = null;

    ((View) fabView).setOnClickListener(null);
    fabView = null;
    ((View) subFabView).setOnClickListener(null);
    subFabView = null;
    ((View) delButtonView).setOnClickListener(null);
    ((View) delButtonView).setOnLongClickListener(null);
    delButtonView = null;
    ((View) addButtonView).setOnClickListener(null);
    addButtonView = null;

    // Clearing target makes any later unbind call throw.
    this.target = null;
  }
}
