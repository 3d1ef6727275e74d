/*
 * Keeps, for one car view, a Stack of points marked on its diagram, with a copy constructor and an
 * equality that ignores order and repeats. equals and hashCode both build a HashSet from the stack
 * through getCoordinatesSet, which yields an empty set for a null stack, so a null stack and an
 * empty one count as equal.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.model.enums.CarViewType;
import com.lorrovik.shipcsx.util.CommonUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

/**
 * Annotation state for one car view; coordinates are compared as a set of distinct points.
 */
public class AnnotatedDiagramModel extends AbstractBaseModel {

	private final CarViewType carView;
	private Stack<CoordinateModel> annotationCoordinates;

	public AnnotatedDiagramModel(CarViewType carView) {
		this.carView = carView;
	}

	public AnnotatedDiagramModel(AnnotatedDiagramModel annotatedDiagram) {
		this.carView = annotatedDiagram.getCarView();
		// Shares the source's Stack rather than copying it, so pushes or pops through either
		// object show in both.
		this.annotationCoordinates = annotatedDiagram.getAnnotationCoordinates();
	}

	public boolean isAnnotated() {
		// True only when the stack holds at least one point, as
		// CommonUtils.isCollectionNullOrEmpty judges it.
		return !CommonUtils.isCollectionNullOrEmpty(annotationCoordinates);
	}

	public CarViewType getCarView() {
		return carView;
	}

	public Stack<CoordinateModel> getAnnotationCoordinates() {
		return annotationCoordinates;
	}

	public void setAnnotationCoordinates(Stack<CoordinateModel> annotationCoordinates) {
		this.annotationCoordinates = annotationCoordinates;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashes only the size of the coordinate set used by equals, so equal objects hash alike.
		result = prime * result + getCoordinatesSet(annotationCoordinates).size();
		// With no points this gives 31*1 + 0 = 31, then 31*31 = 961 plus the view's hash, or just
		// 961 when carView is null.
		result = prime * result + ((carView == null) ? 0 : carView.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		AnnotatedDiagramModel other = (AnnotatedDiagramModel) obj;
		if (!isEqualAnnotationCoordinates(annotationCoordinates, other.annotationCoordinates))
			return false;
		// Views are compared by reference, not through equals.
		if (carView != other.carView)
			return false;
		return true;
	}

	private boolean isEqualAnnotationCoordinates(Stack<CoordinateModel> coordinates1, Stack<CoordinateModel> coordinates2) {
		Set<CoordinateModel> tree1 = getCoordinatesSet(coordinates1);
		Set<CoordinateModel> tree2 = getCoordinatesSet(coordinates2);

		// Example: stacks [(1,2),(1,2),(3,4)] and [(3,4),(1,2)] both reduce to {(1,2),(3,4)}, so
		// they are equal.
		return tree1 == null ? tree2 == null : tree1.equals(tree2);
	}

	/**
	 * Always returns a set, never null. Points are told apart by CoordinateModel.equals, so (3,4)
	 * and (4,3), both at distance 5, stay two.
	 */
	private Set<CoordinateModel> getCoordinatesSet(Stack<CoordinateModel> coordinates) {
		Set<CoordinateModel> tree = new HashSet<CoordinateModel>();
		if (!CommonUtils.isCollectionNullOrEmpty(coordinates)) {
			for (CoordinateModel coordinate : coordinates) {
				tree.add(coordinate);
			}
		}
		return tree;
	}

	@Override
	public String toString() {
		return "AnnotatedDiagramModel [carView=" + carView + ", annotationCoordinates=" + annotationCoordinates + "]";
	}

}
