// Stand-in for AndEngine's IEntity: what modifiers change on an entity, and its place in the scene.
package org.andengine.entity;

public interface IEntity {

	float getX();

	float getY();

	void setX(float pX);

	void setY(float pY);

	void setPosition(float pX, float pY);

	float getWidth();

	float getHeight();

	void setAlpha(float pAlpha);

	float getRotation();

	void setRotation(float pRotation);

	void setScale(float pScale);

	float[] convertLocalToSceneCoordinates(float pX, float pY);
}
