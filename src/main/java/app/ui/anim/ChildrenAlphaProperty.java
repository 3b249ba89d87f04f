package app.ui.anim;

import android.util.Property;
import android.view.ViewGroup;

import com.vortex.bin.R;

import app.util.StringCrypt;

/* Animates a shared alpha value that is applied to every child of a ViewGroup. */
public class ChildrenAlphaProperty extends Property<ViewGroup, Float> {

  /**
   * Shared instance for animators; all state lives in each ViewGroup's tag, not in this object.
   */
  public static final Property<ViewGroup, Float> CHILDREN_ALPHA =
      new ChildrenAlphaProperty(StringCrypt.decrypt(""));

  public ChildrenAlphaProperty(String name) {
    super(Float.class, name);
  }

  // viewGroup 维护者 viewGroup 里面 view 的共同透明度
  @Override
  public Float get(ViewGroup viewGroup) {
    // No tag yet means the children are treated as fully opaque (1).
    Float alpha =
        (Float) viewGroup.getTag(R.id.mtrl_internal_children_alpha_tag);
    return alpha == null ? 1F : alpha;
  }

  // viewGroup 修改 viewGroup 里面 view 的共同透明度
  @Override
  public void set(ViewGroup viewGroup, Float alpha) {
    // The tag is written first so that get() returns the new value. Only current children are
    // updated; views added later keep their own alpha.
    viewGroup.setTag(
        R.id.mtrl_internal_children_alpha_tag,
        alpha);
    int childCount = viewGroup.getChildCount();
    for (int i = 0; i < childCount; i++) {
      viewGroup.getChildAt(i).setAlpha(alpha);
    }
  }
}
