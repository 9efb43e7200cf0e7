package com.lormetra.indicators;

/**
 * Every field here is a static final int set from a literal, so each is a compile-time constant.
 * That is what lets these names appear in annotation arguments and switch case labels. It also
 * means javac copies the number into every class that uses it. If a value changes here, any user
 * not recompiled keeps the old number.
 */
public final class R2 {
  /**
   * All values in this holder are distinct. Within each prefix they rise by exactly one from entry
   * to entry. Keep them distinct when editing, because two equal constants used as case labels in
   * one switch stop the switch from compiling. The values from 0x1c57 to 0x1d22 form one unbroken
   * range across ConstraintOverride, ConstraintSet, CoordinatorLayout, CustomAttribute and
   * DesignTheme.
   */
  public static final class styleable {
    /**
     * The ConstraintOverride run covers 0x1c57 to 0x1c91, which is 59 constants. It ends one below
     * ConstraintSet_android_alpha.
     */
    public static final int ConstraintOverride_flow_verticalBias = 0x1c57;

    public static final int ConstraintOverride_flow_verticalGap = 0x1c58;

    public static final int ConstraintOverride_flow_verticalStyle = 0x1c59;

    public static final int ConstraintOverride_flow_wrapMode = 0x1c5a;

    public static final int ConstraintOverride_guidelineUseRtl = 0x1c5b;

    public static final int ConstraintOverride_layout_constrainedHeight = 0x1c5c;

    public static final int ConstraintOverride_layout_constrainedWidth = 0x1c5d;

    public static final int ConstraintOverride_layout_constraintBaseline_creator = 0x1c5e;

    public static final int ConstraintOverride_layout_constraintBottom_creator = 0x1c5f;

    /**
     * In ConstraintOverride this name follows constraintBottom_creator directly. This run has only
     * the _creator entries for the sides, with no toTopOf, toBottomOf, toLeftOf or similar names.
     * Those names exist only with the ConstraintSet and Constraint_ prefixes.
     */
    public static final int ConstraintOverride_layout_constraintCircleAngle = 0x1c60;

    public static final int ConstraintOverride_layout_constraintCircleRadius = 0x1c61;

    public static final int ConstraintOverride_layout_constraintDimensionRatio = 0x1c62;

    public static final int ConstraintOverride_layout_constraintGuide_begin = 0x1c63;

    public static final int ConstraintOverride_layout_constraintGuide_end = 0x1c64;

    public static final int ConstraintOverride_layout_constraintGuide_percent = 0x1c65;

    public static final int ConstraintOverride_layout_constraintHeight = 0x1c66;

    public static final int ConstraintOverride_layout_constraintHeight_default = 0x1c67;

    public static final int ConstraintOverride_layout_constraintHeight_max = 0x1c68;

    public static final int ConstraintOverride_layout_constraintHeight_min = 0x1c69;

    public static final int ConstraintOverride_layout_constraintHeight_percent = 0x1c6a;

    public static final int ConstraintOverride_layout_constraintHorizontal_bias = 0x1c6b;

    public static final int ConstraintOverride_layout_constraintHorizontal_chainStyle = 0x1c6c;

    public static final int ConstraintOverride_layout_constraintHorizontal_weight = 0x1c6d;

    public static final int ConstraintOverride_layout_constraintLeft_creator = 0x1c6e;

    public static final int ConstraintOverride_layout_constraintRight_creator = 0x1c6f;

    public static final int ConstraintOverride_layout_constraintTag = 0x1c70;

    public static final int ConstraintOverride_layout_constraintTop_creator = 0x1c71;

    public static final int ConstraintOverride_layout_constraintVertical_bias = 0x1c72;

    public static final int ConstraintOverride_layout_constraintVertical_chainStyle = 0x1c73;

    public static final int ConstraintOverride_layout_constraintVertical_weight = 0x1c74;

    public static final int ConstraintOverride_layout_constraintWidth = 0x1c75;

    public static final int ConstraintOverride_layout_constraintWidth_default = 0x1c76;

    public static final int ConstraintOverride_layout_constraintWidth_max = 0x1c77;

    public static final int ConstraintOverride_layout_constraintWidth_min = 0x1c78;

    public static final int ConstraintOverride_layout_constraintWidth_percent = 0x1c79;

    public static final int ConstraintOverride_layout_editor_absoluteX = 0x1c7a;

    public static final int ConstraintOverride_layout_editor_absoluteY = 0x1c7b;

    public static final int ConstraintOverride_layout_goneMarginBaseline = 0x1c7c;

    public static final int ConstraintOverride_layout_goneMarginBottom = 0x1c7d;

    public static final int ConstraintOverride_layout_goneMarginEnd = 0x1c7e;

    public static final int ConstraintOverride_layout_goneMarginLeft = 0x1c7f;

    public static final int ConstraintOverride_layout_goneMarginRight = 0x1c80;

    public static final int ConstraintOverride_layout_goneMarginStart = 0x1c81;

    public static final int ConstraintOverride_layout_goneMarginTop = 0x1c82;

    public static final int ConstraintOverride_layout_marginBaseline = 0x1c83;

    public static final int ConstraintOverride_layout_wrapBehaviorInParent = 0x1c84;

    public static final int ConstraintOverride_motionProgress = 0x1c85;

    public static final int ConstraintOverride_motionStagger = 0x1c86;

    public static final int ConstraintOverride_motionTarget = 0x1c87;

    public static final int ConstraintOverride_pathMotionArc = 0x1c88;

    public static final int ConstraintOverride_pivotAnchor = 0x1c89;

    public static final int ConstraintOverride_polarRelativeTo = 0x1c8a;

    public static final int ConstraintOverride_quantizeMotionInterpolator = 0x1c8b;

    public static final int ConstraintOverride_quantizeMotionPhase = 0x1c8c;

    public static final int ConstraintOverride_quantizeMotionSteps = 0x1c8d;

    public static final int ConstraintOverride_transformPivotTarget = 0x1c8e;

    public static final int ConstraintOverride_transitionEasing = 0x1c8f;

    public static final int ConstraintOverride_transitionPathRotate = 0x1c90;

    public static final int ConstraintOverride_visibilityMode = 0x1c91;

    /**
     * The ConstraintSet run picks up right after ConstraintOverride_visibilityMode (0x1c91). It
     * goes from 0x1c92 to 0x1d0c in steps of one, which is 123 constants. The same suffix carries
     * a different value in each run. For example, ConstraintSet_android_alpha is 0x1c92 and
     * Constraint_android_alpha is 0x1b30, a gap of 0x162 = 354. Names from different prefixes are
     * never interchangeable.
     */
    public static final int ConstraintSet_android_alpha = 0x1c92;

    public static final int ConstraintSet_android_elevation = 0x1c93;

    public static final int ConstraintSet_android_id = 0x1c94;

    public static final int ConstraintSet_android_layout_height = 0x1c95;

    public static final int ConstraintSet_android_layout_marginBottom = 0x1c96;

    public static final int ConstraintSet_android_layout_marginEnd = 0x1c97;

    public static final int ConstraintSet_android_layout_marginLeft = 0x1c98;

    public static final int ConstraintSet_android_layout_marginRight = 0x1c99;

    public static final int ConstraintSet_android_layout_marginStart = 0x1c9a;

    public static final int ConstraintSet_android_layout_marginTop = 0x1c9b;

    public static final int ConstraintSet_android_layout_width = 0x1c9c;

    public static final int ConstraintSet_android_maxHeight = 0x1c9d;

    public static final int ConstraintSet_android_maxWidth = 0x1c9e;

    public static final int ConstraintSet_android_minHeight = 0x1c9f;

    public static final int ConstraintSet_android_minWidth = 0x1ca0;

    public static final int ConstraintSet_android_orientation = 0x1ca1;

    public static final int ConstraintSet_android_pivotX = 0x1ca2;

    public static final int ConstraintSet_android_pivotY = 0x1ca3;

    public static final int ConstraintSet_android_rotation = 0x1ca4;

    public static final int ConstraintSet_android_rotationX = 0x1ca5;

    public static final int ConstraintSet_android_rotationY = 0x1ca6;

    public static final int ConstraintSet_android_scaleX = 0x1ca7;

    public static final int ConstraintSet_android_scaleY = 0x1ca8;

    public static final int ConstraintSet_android_transformPivotX = 0x1ca9;

    public static final int ConstraintSet_android_transformPivotY = 0x1caa;

    public static final int ConstraintSet_android_translationX = 0x1cab;

    public static final int ConstraintSet_android_translationY = 0x1cac;

    public static final int ConstraintSet_android_translationZ = 0x1cad;

    public static final int ConstraintSet_android_visibility = 0x1cae;

    public static final int ConstraintSet_animateCircleAngleTo = 0x1caf;

    public static final int ConstraintSet_animateRelativeTo = 0x1cb0;

    /**
     * This name differs from ConstraintSet_animateRelativeTo only by the underscore and the letter
     * case, yet the value is different: 0x1cb1 here, 0x1cb0 there. Code must use the exact name it
     * means. The same pair appears in the Constraint_ run as 0x1b4d and 0x1b4c.
     */
    public static final int ConstraintSet_animate_relativeTo = 0x1cb1;

    public static final int ConstraintSet_barrierAllowsGoneWidgets = 0x1cb2;

    public static final int ConstraintSet_barrierDirection = 0x1cb3;

    public static final int ConstraintSet_barrierMargin = 0x1cb4;

    public static final int ConstraintSet_chainUseRtl = 0x1cb5;

    public static final int ConstraintSet_constraintRotate = 0x1cb6;

    public static final int ConstraintSet_constraint_referenced_ids = 0x1cb7;

    public static final int ConstraintSet_constraint_referenced_tags = 0x1cb8;

    public static final int ConstraintSet_deriveConstraintsFrom = 0x1cb9;

    public static final int ConstraintSet_drawPath = 0x1cba;

    public static final int ConstraintSet_flow_firstHorizontalBias = 0x1cbb;

    public static final int ConstraintSet_flow_firstHorizontalStyle = 0x1cbc;

    public static final int ConstraintSet_flow_firstVerticalBias = 0x1cbd;

    public static final int ConstraintSet_flow_firstVerticalStyle = 0x1cbe;

    public static final int ConstraintSet_flow_horizontalAlign = 0x1cbf;

    public static final int ConstraintSet_flow_horizontalBias = 0x1cc0;

    public static final int ConstraintSet_flow_horizontalGap = 0x1cc1;

    public static final int ConstraintSet_flow_horizontalStyle = 0x1cc2;

    public static final int ConstraintSet_flow_lastHorizontalBias = 0x1cc3;

    public static final int ConstraintSet_flow_lastHorizontalStyle = 0x1cc4;

    public static final int ConstraintSet_flow_lastVerticalBias = 0x1cc5;

    public static final int ConstraintSet_flow_lastVerticalStyle = 0x1cc6;

    public static final int ConstraintSet_flow_maxElementsWrap = 0x1cc7;

    public static final int ConstraintSet_flow_verticalAlign = 0x1cc8;

    public static final int ConstraintSet_flow_verticalBias = 0x1cc9;

    public static final int ConstraintSet_flow_verticalGap = 0x1cca;

    public static final int ConstraintSet_flow_verticalStyle = 0x1ccb;

    public static final int ConstraintSet_flow_wrapMode = 0x1ccc;

    public static final int ConstraintSet_guidelineUseRtl = 0x1ccd;

    public static final int ConstraintSet_layout_constrainedHeight = 0x1cce;

    public static final int ConstraintSet_layout_constrainedWidth = 0x1ccf;

    public static final int ConstraintSet_layout_constraintBaseline_creator = 0x1cd0;

    public static final int ConstraintSet_layout_constraintBaseline_toBaselineOf = 0x1cd1;

    public static final int ConstraintSet_layout_constraintBaseline_toBottomOf = 0x1cd2;

    public static final int ConstraintSet_layout_constraintBaseline_toTopOf = 0x1cd3;

    public static final int ConstraintSet_layout_constraintBottom_creator = 0x1cd4;

    public static final int ConstraintSet_layout_constraintBottom_toBottomOf = 0x1cd5;

    public static final int ConstraintSet_layout_constraintBottom_toTopOf = 0x1cd6;

    public static final int ConstraintSet_layout_constraintCircle = 0x1cd7;

    public static final int ConstraintSet_layout_constraintCircleAngle = 0x1cd8;

    public static final int ConstraintSet_layout_constraintCircleRadius = 0x1cd9;

    public static final int ConstraintSet_layout_constraintDimensionRatio = 0x1cda;

    public static final int ConstraintSet_layout_constraintEnd_toEndOf = 0x1cdb;

    public static final int ConstraintSet_layout_constraintEnd_toStartOf = 0x1cdc;

    public static final int ConstraintSet_layout_constraintGuide_begin = 0x1cdd;

    public static final int ConstraintSet_layout_constraintGuide_end = 0x1cde;

    public static final int ConstraintSet_layout_constraintGuide_percent = 0x1cdf;

    /**
     * This run goes from layout_constraintGuide_percent (0x1cdf) straight to
     * layout_constraintHeight_default. There is no plain ConstraintSet_layout_constraintHeight or
     * ConstraintSet_layout_constraintWidth, unlike the Constraint_ and ConstraintOverride runs.
     * Code written against those runs cannot switch its prefix to ConstraintSet for these two
     * names.
     */
    public static final int ConstraintSet_layout_constraintHeight_default = 0x1ce0;

    public static final int ConstraintSet_layout_constraintHeight_max = 0x1ce1;

    public static final int ConstraintSet_layout_constraintHeight_min = 0x1ce2;

    public static final int ConstraintSet_layout_constraintHeight_percent = 0x1ce3;

    public static final int ConstraintSet_layout_constraintHorizontal_bias = 0x1ce4;

    public static final int ConstraintSet_layout_constraintHorizontal_chainStyle = 0x1ce5;

    public static final int ConstraintSet_layout_constraintHorizontal_weight = 0x1ce6;

    public static final int ConstraintSet_layout_constraintLeft_creator = 0x1ce7;

    public static final int ConstraintSet_layout_constraintLeft_toLeftOf = 0x1ce8;

    public static final int ConstraintSet_layout_constraintLeft_toRightOf = 0x1ce9;

    public static final int ConstraintSet_layout_constraintRight_creator = 0x1cea;

    public static final int ConstraintSet_layout_constraintRight_toLeftOf = 0x1ceb;

    public static final int ConstraintSet_layout_constraintRight_toRightOf = 0x1cec;

    public static final int ConstraintSet_layout_constraintStart_toEndOf = 0x1ced;

    public static final int ConstraintSet_layout_constraintStart_toStartOf = 0x1cee;

    public static final int ConstraintSet_layout_constraintTag = 0x1cef;

    public static final int ConstraintSet_layout_constraintTop_creator = 0x1cf0;

    public static final int ConstraintSet_layout_constraintTop_toBottomOf = 0x1cf1;

    public static final int ConstraintSet_layout_constraintTop_toTopOf = 0x1cf2;

    public static final int ConstraintSet_layout_constraintVertical_bias = 0x1cf3;

    public static final int ConstraintSet_layout_constraintVertical_chainStyle = 0x1cf4;

    public static final int ConstraintSet_layout_constraintVertical_weight = 0x1cf5;

    public static final int ConstraintSet_layout_constraintWidth_default = 0x1cf6;

    public static final int ConstraintSet_layout_constraintWidth_max = 0x1cf7;

    public static final int ConstraintSet_layout_constraintWidth_min = 0x1cf8;

    public static final int ConstraintSet_layout_constraintWidth_percent = 0x1cf9;

    public static final int ConstraintSet_layout_editor_absoluteX = 0x1cfa;

    public static final int ConstraintSet_layout_editor_absoluteY = 0x1cfb;

    public static final int ConstraintSet_layout_goneMarginBaseline = 0x1cfc;

    public static final int ConstraintSet_layout_goneMarginBottom = 0x1cfd;

    public static final int ConstraintSet_layout_goneMarginEnd = 0x1cfe;

    public static final int ConstraintSet_layout_goneMarginLeft = 0x1cff;

    public static final int ConstraintSet_layout_goneMarginRight = 0x1d00;

    public static final int ConstraintSet_layout_goneMarginStart = 0x1d01;

    public static final int ConstraintSet_layout_goneMarginTop = 0x1d02;

    public static final int ConstraintSet_layout_marginBaseline = 0x1d03;

    public static final int ConstraintSet_layout_wrapBehaviorInParent = 0x1d04;

    public static final int ConstraintSet_motionProgress = 0x1d05;

    public static final int ConstraintSet_motionStagger = 0x1d06;

    public static final int ConstraintSet_pathMotionArc = 0x1d07;

    public static final int ConstraintSet_pivotAnchor = 0x1d08;

    public static final int ConstraintSet_polarRelativeTo = 0x1d09;

    public static final int ConstraintSet_quantizeMotionSteps = 0x1d0a;

    public static final int ConstraintSet_transitionEasing = 0x1d0b;

    public static final int ConstraintSet_transitionPathRotate = 0x1d0c;

    /**
     * The Constraint_ run sits lower in value than the two runs above it, even though it is listed
     * after them: it goes from 0x1b30 to 0x1bac, which is 125 constants. File order is not value
     * order, so no code should depend on neighbouring lines holding neighbouring numbers.
     */
    public static final int Constraint_android_alpha = 0x1b30;

    public static final int Constraint_android_elevation = 0x1b31;

    public static final int Constraint_android_id = 0x1b32;

    public static final int Constraint_android_layout_height = 0x1b33;

    public static final int Constraint_android_layout_marginBottom = 0x1b34;

    public static final int Constraint_android_layout_marginEnd = 0x1b35;

    public static final int Constraint_android_layout_marginLeft = 0x1b36;

    public static final int Constraint_android_layout_marginRight = 0x1b37;

    public static final int Constraint_android_layout_marginStart = 0x1b38;

    public static final int Constraint_android_layout_marginTop = 0x1b39;

    public static final int Constraint_android_layout_width = 0x1b3a;

    public static final int Constraint_android_maxHeight = 0x1b3b;

    public static final int Constraint_android_maxWidth = 0x1b3c;

    public static final int Constraint_android_minHeight = 0x1b3d;

    public static final int Constraint_android_minWidth = 0x1b3e;

    public static final int Constraint_android_orientation = 0x1b3f;

    /**
     * Constraint_ goes straight from android_orientation (0x1b3f) to android_rotation (0x1b40). It
     * has no android_pivotX or android_pivotY, while ConstraintSet has both (0x1ca2, 0x1ca3). From
     * here on, the same suffix sits at a different distance from the start of each run. For
     * example, rotation is 0x1b40 - 0x1b30 = 16 in Constraint_ but 0x1ca4 - 0x1c92 = 18 in
     * ConstraintSet. Do not map one run onto another by offset.
     */
    public static final int Constraint_android_rotation = 0x1b40;

    public static final int Constraint_android_rotationX = 0x1b41;

    public static final int Constraint_android_rotationY = 0x1b42;

    public static final int Constraint_android_scaleX = 0x1b43;

    public static final int Constraint_android_scaleY = 0x1b44;

    public static final int Constraint_android_transformPivotX = 0x1b45;

    public static final int Constraint_android_transformPivotY = 0x1b46;

    public static final int Constraint_android_translationX = 0x1b47;

    public static final int Constraint_android_translationY = 0x1b48;

    public static final int Constraint_android_translationZ = 0x1b49;

    public static final int Constraint_android_visibility = 0x1b4a;

    public static final int Constraint_animateCircleAngleTo = 0x1b4b;

    public static final int Constraint_animateRelativeTo = 0x1b4c;

    public static final int Constraint_animate_relativeTo = 0x1b4d;

    public static final int Constraint_barrierAllowsGoneWidgets = 0x1b4e;

    public static final int Constraint_barrierDirection = 0x1b4f;

    public static final int Constraint_barrierMargin = 0x1b50;

    public static final int Constraint_chainUseRtl = 0x1b51;

    public static final int Constraint_constraint_referenced_ids = 0x1b52;

    public static final int Constraint_constraint_referenced_tags = 0x1b53;

    public static final int Constraint_drawPath = 0x1b54;

    public static final int Constraint_flow_firstHorizontalBias = 0x1b55;

    public static final int Constraint_flow_firstHorizontalStyle = 0x1b56;

    public static final int Constraint_flow_firstVerticalBias = 0x1b57;

    public static final int Constraint_flow_firstVerticalStyle = 0x1b58;

    public static final int Constraint_flow_horizontalAlign = 0x1b59;

    public static final int Constraint_flow_horizontalBias = 0x1b5a;

    public static final int Constraint_flow_horizontalGap = 0x1b5b;

    public static final int Constraint_flow_horizontalStyle = 0x1b5c;

    public static final int Constraint_flow_lastHorizontalBias = 0x1b5d;

    public static final int Constraint_flow_lastHorizontalStyle = 0x1b5e;

    public static final int Constraint_flow_lastVerticalBias = 0x1b5f;

    public static final int Constraint_flow_lastVerticalStyle = 0x1b60;

    public static final int Constraint_flow_maxElementsWrap = 0x1b61;

    public static final int Constraint_flow_verticalAlign = 0x1b62;

    public static final int Constraint_flow_verticalBias = 0x1b63;

    public static final int Constraint_flow_verticalGap = 0x1b64;

    public static final int Constraint_flow_verticalStyle = 0x1b65;

    public static final int Constraint_flow_wrapMode = 0x1b66;

    public static final int Constraint_guidelineUseRtl = 0x1b67;

    public static final int Constraint_layout_constrainedHeight = 0x1b68;

    public static final int Constraint_layout_constrainedWidth = 0x1b69;

    public static final int Constraint_layout_constraintBaseline_creator = 0x1b6a;

    public static final int Constraint_layout_constraintBaseline_toBaselineOf = 0x1b6b;

    public static final int Constraint_layout_constraintBaseline_toBottomOf = 0x1b6c;

    public static final int Constraint_layout_constraintBaseline_toTopOf = 0x1b6d;

    public static final int Constraint_layout_constraintBottom_creator = 0x1b6e;

    public static final int Constraint_layout_constraintBottom_toBottomOf = 0x1b6f;

    public static final int Constraint_layout_constraintBottom_toTopOf = 0x1b70;

    public static final int Constraint_layout_constraintCircle = 0x1b71;

    public static final int Constraint_layout_constraintCircleAngle = 0x1b72;

    public static final int Constraint_layout_constraintCircleRadius = 0x1b73;

    public static final int Constraint_layout_constraintDimensionRatio = 0x1b74;

    public static final int Constraint_layout_constraintEnd_toEndOf = 0x1b75;

    public static final int Constraint_layout_constraintEnd_toStartOf = 0x1b76;

    public static final int Constraint_layout_constraintGuide_begin = 0x1b77;

    public static final int Constraint_layout_constraintGuide_end = 0x1b78;

    public static final int Constraint_layout_constraintGuide_percent = 0x1b79;

    public static final int Constraint_layout_constraintHeight = 0x1b7a;

    public static final int Constraint_layout_constraintHeight_default = 0x1b7b;

    public static final int Constraint_layout_constraintHeight_max = 0x1b7c;

    public static final int Constraint_layout_constraintHeight_min = 0x1b7d;

    public static final int Constraint_layout_constraintHeight_percent = 0x1b7e;

    public static final int Constraint_layout_constraintHorizontal_bias = 0x1b7f;

    public static final int Constraint_layout_constraintHorizontal_chainStyle = 0x1b80;

    public static final int Constraint_layout_constraintHorizontal_weight = 0x1b81;

    public static final int Constraint_layout_constraintLeft_creator = 0x1b82;

    public static final int Constraint_layout_constraintLeft_toLeftOf = 0x1b83;

    public static final int Constraint_layout_constraintLeft_toRightOf = 0x1b84;

    public static final int Constraint_layout_constraintRight_creator = 0x1b85;

    public static final int Constraint_layout_constraintRight_toLeftOf = 0x1b86;

    public static final int Constraint_layout_constraintRight_toRightOf = 0x1b87;

    public static final int Constraint_layout_constraintStart_toEndOf = 0x1b88;

    public static final int Constraint_layout_constraintStart_toStartOf = 0x1b89;

    public static final int Constraint_layout_constraintTag = 0x1b8a;

    public static final int Constraint_layout_constraintTop_creator = 0x1b8b;

    public static final int Constraint_layout_constraintTop_toBottomOf = 0x1b8c;

    public static final int Constraint_layout_constraintTop_toTopOf = 0x1b8d;

    public static final int Constraint_layout_constraintVertical_bias = 0x1b8e;

    public static final int Constraint_layout_constraintVertical_chainStyle = 0x1b8f;

    public static final int Constraint_layout_constraintVertical_weight = 0x1b90;

    /**
     * Constraint_layout_constraintWidth (0x1b91) sorts before its _default, _max, _min and
     * _percent variants, which take 0x1b92 to 0x1b95. The Height group above follows the same
     * pattern, from 0x1b7a to 0x1b7e.
     */
    public static final int Constraint_layout_constraintWidth = 0x1b91;

    public static final int Constraint_layout_constraintWidth_default = 0x1b92;

    public static final int Constraint_layout_constraintWidth_max = 0x1b93;

    public static final int Constraint_layout_constraintWidth_min = 0x1b94;

    public static final int Constraint_layout_constraintWidth_percent = 0x1b95;

    public static final int Constraint_layout_editor_absoluteX = 0x1b96;

    public static final int Constraint_layout_editor_absoluteY = 0x1b97;

    public static final int Constraint_layout_goneMarginBaseline = 0x1b98;

    public static final int Constraint_layout_goneMarginBottom = 0x1b99;

    public static final int Constraint_layout_goneMarginEnd = 0x1b9a;

    public static final int Constraint_layout_goneMarginLeft = 0x1b9b;

    public static final int Constraint_layout_goneMarginRight = 0x1b9c;

    public static final int Constraint_layout_goneMarginStart = 0x1b9d;

    public static final int Constraint_layout_goneMarginTop = 0x1b9e;

    public static final int Constraint_layout_marginBaseline = 0x1b9f;

    public static final int Constraint_layout_wrapBehaviorInParent = 0x1ba0;

    public static final int Constraint_motionProgress = 0x1ba1;

    public static final int Constraint_motionStagger = 0x1ba2;

    public static final int Constraint_pathMotionArc = 0x1ba3;

    public static final int Constraint_pivotAnchor = 0x1ba4;

    public static final int Constraint_polarRelativeTo = 0x1ba5;

    public static final int Constraint_quantizeMotionInterpolator = 0x1ba6;

    public static final int Constraint_quantizeMotionPhase = 0x1ba7;

    public static final int Constraint_quantizeMotionSteps = 0x1ba8;

    public static final int Constraint_transformPivotTarget = 0x1ba9;

    public static final int Constraint_transitionEasing = 0x1baa;

    public static final int Constraint_transitionPathRotate = 0x1bab;

    public static final int Constraint_visibilityMode = 0x1bac;

    /**
     * The CoordinatorLayout_Layout_ names come first in the file but are numerically after
     * CoordinatorLayout_keylines (0x1d0d) and statusBarBackground (0x1d0e). They cover 0x1d0f to
     * 0x1d15.
     */
    public static final int CoordinatorLayout_Layout_android_layout_gravity = 0x1d0f;

    public static final int CoordinatorLayout_Layout_layout_anchor = 0x1d10;

    public static final int CoordinatorLayout_Layout_layout_anchorGravity = 0x1d11;

    public static final int CoordinatorLayout_Layout_layout_behavior = 0x1d12;

    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 0x1d13;

    public static final int CoordinatorLayout_Layout_layout_insetEdge = 0x1d14;

    public static final int CoordinatorLayout_Layout_layout_keyline = 0x1d15;

    /**
     * This value continues directly from ConstraintSet_transitionPathRotate (0x1d0c). With
     * statusBarBackground at 0x1d0e, the two CoordinatorLayout_ names without Layout take the two
     * values just below the Layout_ group.
     */
    public static final int CoordinatorLayout_keylines = 0x1d0d;

    public static final int CoordinatorLayout_statusBarBackground = 0x1d0e;

    /**
     * The CustomAttribute run covers 0x1d16 to 0x1d20, which is 11 constants. It follows
     * CoordinatorLayout_Layout_layout_keyline (0x1d15) directly.
     */
    public static final int CustomAttribute_attributeName = 0x1d16;

    public static final int CustomAttribute_customBoolean = 0x1d17;

    public static final int CustomAttribute_customColorDrawableValue = 0x1d18;

    public static final int CustomAttribute_customColorValue = 0x1d19;

    public static final int CustomAttribute_customDimension = 0x1d1a;

    public static final int CustomAttribute_customFloatValue = 0x1d1b;

    public static final int CustomAttribute_customIntegerValue = 0x1d1c;

    public static final int CustomAttribute_customPixelDimension = 0x1d1d;

    public static final int CustomAttribute_customReference = 0x1d1e;

    public static final int CustomAttribute_customStringValue = 0x1d1f;

    public static final int CustomAttribute_methodName = 0x1d20;

    /**
     * The two DesignTheme constants, 0x1d21 and 0x1d22, are the highest values in this holder.
     */
    public static final int DesignTheme_bottomSheetDialogTheme = 0x1d21;

    public static final int DesignTheme_bottomSheetStyle = 0x1d22;

  }
}
