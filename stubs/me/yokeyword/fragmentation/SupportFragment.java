// Stand-in for Fragmentation (me.yokeyword.fragmentation), which Maven Central does not serve: only the members this app calls.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Fragment that keeps its own stack: start() adds the next fragment over this one in the same
 * container (hiding this one) and records it on the back stack, pop() goes back, and the
 * activity's back key is offered to the innermost visible fragment first.
 */
public class SupportFragment extends Fragment {
    protected FragmentActivity _mActivity;
    private boolean supportVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (FragmentActivity) requireActivity();
    }

    /** Back key; return true when handled. Children are asked before their parents. */
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Called when this fragment becomes what the user sees. */
    public void onSupportVisible() { }

    /** Called when this fragment stops being what the user sees. */
    public void onSupportInvisible() { }

    public final boolean isSupportVisible() { return supportVisible; }

    public void start(SupportFragment toFragment) {
        startInContainer(getParentFragmentManager(), getId(), toFragment, true);
    }

    /** Pops back to the last targetFragmentClass (and it too, when includeTargetFragment), then starts toFragment. */
    public void startWithPopTo(SupportFragment toFragment, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        FragmentManager fm = getParentFragmentManager();
        int containerId = getId();
        fm.popBackStackImmediate(targetFragmentClass.getName(), includeTargetFragment ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        startInContainer(fm, containerId, toFragment, true);
    }

    public void pop() {
        getParentFragmentManager().popBackStack();
    }

    public void popChild() {
        getChildFragmentManager().popBackStack();
    }

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, true, true);
    }

    public void loadRootFragment(int containerId, SupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        startInContainer(getChildFragmentManager(), containerId, toFragment, addToBackStack);
    }

    /** The fragment of that class in the same fragment manager as this one, or null. */
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return find(getParentFragmentManager(), fragmentClass);
    }

    public <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return find(getChildFragmentManager(), fragmentClass);
    }

    public void hideSoftInput() {
        View view = getView() != null ? getView() : _mActivity != null ? _mActivity.getWindow().getDecorView() : null;
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && getUserVisibleHint() && parentVisible()) dispatchVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) dispatchVisible(!hidden && parentVisible());
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) dispatchVisible(isVisibleToUser && !isHidden() && parentVisible());
    }

    private boolean parentVisible() {
        Fragment parent = getParentFragment();
        return !(parent instanceof SupportFragment) || ((SupportFragment) parent).supportVisible;
    }

    private void dispatchVisible(boolean visible) {
        if (visible == supportVisible) return;
        supportVisible = visible;
        if (visible) onSupportVisible(); else onSupportInvisible();
        if (!isAdded()) return;
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment && !child.isHidden() && child.isResumed() && child.getUserVisibleHint()) {
                ((SupportFragment) child).dispatchVisible(visible);
            }
        }
    }

    static void startInContainer(FragmentManager fm, int containerId, SupportFragment to, boolean addToBackStack) {
        String tag = to.getClass().getName();
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
        for (Fragment f : fm.getFragments()) {
            if (f != to && f.getId() == containerId && f.isAdded() && !f.isHidden()) ft.hide(f);
        }
        ft.add(containerId, to, tag);
        if (addToBackStack) ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T find(FragmentManager fm, Class<T> fragmentClass) {
        Fragment byTag = fm.findFragmentByTag(fragmentClass.getName());
        if (fragmentClass.isInstance(byTag)) return (T) byTag;
        for (Fragment f : fm.getFragments()) if (fragmentClass.isInstance(f)) return (T) f;
        return null;
    }

    /** The innermost shown SupportFragment under fm, or parent when there is none. */
    static SupportFragment activeFragment(FragmentManager fm, SupportFragment parent) {
        java.util.List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && f.isAdded() && !f.isHidden() && f.getUserVisibleHint()) {
                return activeFragment(f.getChildFragmentManager(), (SupportFragment) f);
            }
        }
        return parent;
    }

    /** Offers the back key to fragment, then to each of its SupportFragment parents. */
    static boolean dispatchBackPressed(SupportFragment fragment) {
        for (Fragment f = fragment; f != null; f = f.getParentFragment()) {
            if (f instanceof SupportFragment && ((SupportFragment) f).onBackPressedSupport()) return true;
        }
        return false;
    }
}
