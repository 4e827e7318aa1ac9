package androidx.databinding;

/**
 * The root mapper that DataBindingUtil loads by this name: it hands on to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new de.zalnolio.vokabelapp.DataBinderMapperImpl());
  }
}
