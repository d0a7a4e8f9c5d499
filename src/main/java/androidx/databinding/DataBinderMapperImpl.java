package androidx.databinding;

import android.view.View;
import com.ieventapp.irei_springboard_2022.R;
import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

/**
 * What the data-binding compiler would generate: it maps a layout to its binding class. Here the
 * class is found by the layout's name, fragment_welcome giving databinding.FragmentWelcomeBinding,
 * so a new binding needs no entry in this file; it is built through its
 * (DataBindingComponent, View) constructor. A layout without a binding class gives null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Class<?> bindingClass;
    try {
      bindingClass = Class.forName(bindingClassName(view.getResources().getResourceEntryName(layoutId)));
    } catch (ClassNotFoundException e) {
      return null;
    }
    try {
      return (ViewDataBinding) bindingClass.getConstructor(DataBindingComponent.class, View.class)
          .newInstance(component, view);
    } catch (InvocationTargetException e) {
      throw new RuntimeException(e.getCause());
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(bindingClass + " needs a public (DataBindingComponent, View) constructor", e);
    }
  }

  /** Merge layouts (several root views) are not used by the app. */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  /** The layout of a root tag such as "layout/fragment_welcome_0", or 0 when there is none. */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null || !tag.startsWith("layout/")) {
      return 0;
    }
    try {
      return R.layout.class.getField(tag.substring(7, tag.lastIndexOf('_'))).getInt(null);
    } catch (ReflectiveOperationException | IndexOutOfBoundsException e) {
      return 0;
    }
  }

  /** No layout declares variables, so there are no BR ids. */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  static String bindingClassName(String layoutName) {
    StringBuilder name = new StringBuilder("databinding.");
    for (String part : layoutName.split("_")) {
      if (!part.isEmpty()) {
        name.append(part.substring(0, 1).toUpperCase(Locale.ROOT)).append(part.substring(1));
      }
    }
    return name.append("Binding").toString();
  }
}
