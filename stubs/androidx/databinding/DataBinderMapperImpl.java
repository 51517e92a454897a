/* Stand-in for the class the data-binding compiler generates in every app
   (androidx.databinding.DataBinderMapperImpl), which the real DataBindingUtil loads: it merges
   the app's mapper, pl.obsalix.poczta.DataBinderMapperImpl. */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new pl.obsalix.poczta.DataBinderMapperImpl());
    }
}
