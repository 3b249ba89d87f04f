/*
 * Hosts the user tab as a pager of two child pages: the login form and the page shown after login.
 * Both fragments are created each time the view is built and handed to UserPagerAdapter through
 * the child fragment manager. The login status stored in AppPreferences then decides whether the
 * pager is moved to the page at PAGE_INDEXES[0].
 */
package app.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.tencent.mars.xlog.Log;
import com.vortex.bin.R;

import java.util.ArrayList;
import java.util.List;

import org.bitspark.android.AppConstants;
import org.bitspark.android.view.MyViewPager;

import app.config.AppPreferences;
import app.page.PageId;
import app.ui.login.LoginFragment;
import app.ui.login.LoginSuccessFragment;
import app.ui.pager.UserPagerAdapter;
import app.util.StringCrypt;

public class UserPagerFragment extends BaseFragment implements View.OnTouchListener {
    public static final String TAG = StringCrypt.decrypt("");

	public MyViewPager pager;
	public List<Fragment> list;

	public LoginFragment loginFragment;
	public LoginSuccessFragment loginSuccessFragment;

	public static ImageView imageView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

        View viewPager = inflater.inflate(R.layout.fragment_user, null);
		pager = viewPager.findViewById(R.id.page_login);

		loginFragment = new LoginFragment();
		loginSuccessFragment = new LoginSuccessFragment();

		list = new ArrayList<>();
		// ArrayList.add(index, item) needs an index no larger than the list's current size. So
		// PAGE_INDEXES[0] must be 0 and PAGE_INDEXES[1] must be 0 or 1, or these calls throw
		// IndexOutOfBoundsException.
		list.add(AppConstants.PAGE_INDEXES[0], loginFragment);
		list.add(AppConstants.PAGE_INDEXES[1], loginSuccessFragment);

		UserPagerAdapter adapter = new UserPagerAdapter(getChildFragmentManager(), list);
		pager.setAdapter(adapter);
		pager.setOffscreenPageLimit(2);
		Log.i(TAG, StringCrypt.decrypt("") + AppPreferences.getInt(AppConstants.KEY_LOGIN_STATUS, -65535));
		// For status 0 or -12, setCurrentItem is never called and the pager stays where the
		// adapter put it. Any other value, including the -65535 fallback, moves it to
		// PAGE_INDEXES[0].
		if (AppPreferences.getInt(AppConstants.KEY_LOGIN_STATUS, -65535) == 0
				|| AppPreferences.getInt(AppConstants.KEY_LOGIN_STATUS, -65535) == -12) {
			//此分支不切换页面
		} else {
			pager.setCurrentItem(AppConstants.PAGE_INDEXES[0]);
		}

		return viewPager;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Returning true consumes every touch event given to this listener.
		return true;
	}

	@Override
	public void onStart() {
		pageTracker.track(PageId.USER);
		super.onStart();
	}

}
