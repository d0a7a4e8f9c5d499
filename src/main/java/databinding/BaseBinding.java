package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the hand-written binding classes (no data-binding compiler runs in this build).
 *
 * <p>How a binding is written, for res/layout/fragment_welcome.xml:
 * <ul>
 *   <li>The class is databinding.FragmentWelcomeBinding: the layout's name in CamelCase plus
 *       "Binding". DataBinderMapperImpl finds it by that name, so no other file is edited.</li>
 *   <li>It extends this class and has a public (DataBindingComponent, View root) constructor that
 *       calls super(component, root), then sets one public final field per view its callers use:
 *       txtTitle = root.findViewById(R.id.txt_title) for android:id="@+id/txt_title", typed as the
 *       view's class. The layout holds those views (wrapped in &lt;layout&gt;) and nothing it does
 *       not need.</li>
 *   <li>An &lt;include android:id="@+id/error_layout" layout="@layout/layout_retry"/&gt; becomes a
 *       field of the included layout's binding:
 *       errorLayout = LayoutRetryBinding.bind(root.findViewById(R.id.error_layout)).</li>
 *   <li>A static inflate(LayoutInflater, ViewGroup, boolean) or bind(View) is added only where
 *       callers use one; see LayoutRetryBinding.</li>
 * </ul>
 * The root tag and the dirty flag that ViewDataBinding needs are kept here.
 */
public abstract class BaseBinding extends ViewDataBinding {
  private boolean dirty = true;

  protected BaseBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    setRootTag(root);
  }

  @Override
  protected void executeBindings() {
    dirty = false;
  }

  @Override
  public boolean hasPendingBindings() {
    return dirty;
  }

  @Override
  public void invalidateAll() {
    dirty = true;
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
