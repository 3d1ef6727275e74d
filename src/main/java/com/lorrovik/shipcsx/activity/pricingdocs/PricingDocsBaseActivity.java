/*
 * Abstract base for pricing document screens, adding nothing to AbstractBaseActivity.
 */
package com.lorrovik.shipcsx.activity.pricingdocs;

import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;

public abstract class PricingDocsBaseActivity extends AbstractBaseActivity {
}
