/*
 * Builds the application graph from one AppModule, which build requires. context() asks the module
 * on every call and rejects a null result.
 */
package cn.elbenex.baselibrary.injection.component;

import android.content.Context;

import cn.elbenex.baselibrary.injection.module.AppModule;

import dagger.internal.Preconditions;

public final class DaggerAppComponent implements AppComponent {
  private final AppModule appModule;

  private DaggerAppComponent(Builder builder) {
    this.appModule = builder.appModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public Context context() {
    // BaseApplication builds this with new AppModule(this), so the context returned is the
    // application itself.
    return Preconditions.checkNotNull(appModule.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      // A null module is rejected here, not at build.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(this);
    }
  }
}
