package androidx.databinding;

/**
 * The root mapper the data-binding compiler would generate. DataBindingUtil instantiates it
 * through its package-private constructor and asks it for every binding; it hands each request
 * to the app's mapper, which in turn lists the library mappers in collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new jp.co.fenvelin.android.love_baby.DataBinderMapperImpl());
  }
}
